/*
 * Timestamps PDF files and checks the timestamps in them, using the bundled library's generator
 * and validator classes, which are configured through static calls before each operation. sign
 * copies settings from the AmanoTsaProperty into the generator and writes the stamped file to the
 * destination path. On failure it picks a result code for the log and rethrows the error wrapped
 * in a RuntimeException. verify sets up the validator, maps its numeric status to a TsaValidation,
 * and turns exceptions into an F result instead of throwing.
 */
package com.seldavex.security.tsa.service;

import static com.seldavex.security.tsa.TsaResult.*;
import static com.seldavex.security.tsa.entity.AmanoConstants.*;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;

import etiming.astdts.apl3161.api.TSSPdfTSGenerator;
import etiming.astdts.apl3161.api.TSSPdfTSTValidator;
import etiming.log4j.EtimePrintOut;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpkiLocalAmanoService implements AmanoService {

	private static final Logger logger = LoggerFactory.getLogger(GpkiLocalAmanoService.class);

	/**
	 * property must be non-null, since toJson and its getters run before the try. A null tsaKey
	 * simply leaves setTSAKEY uncalled.
	 */
	@Override
	public File sign(String srcFilePath, String destFilePath, AmanoTsaProperty property) throws RuntimeException {

		// Starts as EXCEPTION_ERR so the finally block logs a failure unless SUCCESS was reached; an
		// Error thrown past the catch leaves it at EXCEPTION_ERR and logs "fail[255]".
		int ret_code = EXCEPTION_ERR.value();

		logger.debug("AmanoTsaProperty : {}", property.toJson());

		String ownerPassword = property.getOwnerPassword();
		String userPassword = property.getUserPassword();
		boolean retryEnable = property.isRetryEnable();
		String etimingLic = property.getLicensePath();
		String tsaKey = property.getTsaKey();

		long startTime = System.currentTimeMillis();
		// Passed to setInit as its timeout argument; it is fixed here rather than read from the
		// property.
		int timeout = 15000;

		try {

			EtimePrintOut.SetOutFlag(true);

			if(tsaKey != null) TSSPdfTSGenerator.setTSAKEY(tsaKey);

			TSSPdfTSGenerator.setEncryption(property.getEncryption());
			TSSPdfTSGenerator.setUsePkiApiType(property.getPkiApiType().value());
			TSSPdfTSGenerator.setInit(property.getGpkiApiLicensePath(), property.getPublicKeyPath(), property.getPrivateKeyPath(), property.getPrivateKeyPassword(), etimingLic, timeout, true);

			// The cross-certificate key takes an id, password, IP and port, while every other key
			// uses the single sign URL.
			if("CROSS.TSA".equals(property.getTsaKey())) {
				TSSPdfTSGenerator.setTSAIDPWD(property.getCrosscertId(), property.getCrosscertPwd());
				TSSPdfTSGenerator.setAccessLocation(property.getCrosscertIp(), property.getCrosscertPort());
			} else {
				TSSPdfTSGenerator.setAccessLocation(property.getSignUrl());
			}

			TSSPdfTSGenerator.setAttachFlag(property.getAttachFlag().value());

			TSSPdfTSGenerator.setImprintShape(property.getImprintShape().value());
			TSSPdfTSGenerator.setPosition(property.getImprintPositionX(), property.getImprintPositionY());
			TSSPdfTSGenerator.setImprintBackground(property.getImprintBackground().value());

			TSSPdfTSGenerator.setRetryEnable(retryEnable);

			logger.info("Timestamp Issue Start!!");

			logger.debug("Amano TSA Signer destFile path {}", destFilePath);

			// The library takes the destination first, then the source, then the user and owner
			// passwords.
			TSSPdfTSGenerator.generateFile(destFilePath, srcFilePath, userPassword, ownerPassword);

			// Set only after generateFile returns, so finally logs the elapsed milliseconds: a
			// start of 1000 and an end of 1450 logs 450.
			ret_code = SUCCESS.value();

			return new File(destFilePath);

		} catch (Exception e) {
			logger.error("{}", e.getMessage(), e);
			// The markers are checked in order and the first one found decides the code. A message
			// containing both "Connection refused" and "[5101]" gives SVR_CONNECTION_TIMEOUT. A
			// null message, or one with no marker, keeps EXCEPTION_ERR.
			if(e.getMessage() != null) {
				if (e.getMessage().indexOf("Connection refused") > -1) {
					ret_code = SVR_CONNECTION_TIMEOUT.value();
				} else if (e.getMessage().indexOf("[5101]") > -1) {
					ret_code = RES_INVALID_CNTYPE.value();
				} else if (e.getMessage().indexOf("[5102]") > -1) {
					ret_code = RES_INVALID_CMSSIGNEDDATA.value();
				} else if (e.getMessage().indexOf("[5004]") > -1) {
					ret_code = RES_ERROR_AUTHENTICATE.value();
				} else if (e.getMessage().indexOf("[3639]") > -1) {
					ret_code = INVALID_CERT_ERROR.value();
				} else if (e.getMessage().indexOf("[5501]") > -1) {
					ret_code = RES_ERROR_CONTIMESERVER.value();
				} else if (e.getMessage().indexOf("[221]") > -1) {
					ret_code = ETIMING_LIC_FILE_ERROR.value();
				} else if (e.getMessage().indexOf("[222]") > -1) {
					ret_code = ETIMING_LIC_FILE_MODIFIED.value();
				} else if (e.getMessage().indexOf("[223]") > -1) {
					ret_code = ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD.value();
				} else if (e.getMessage().indexOf("[224]") > -1) {
					ret_code = ETIMING_LIC_FILE_NOT_EFFECTIVE_IP.value();
				} else if (e.getMessage().indexOf("[225]") > -1) {
					ret_code = ETIMING_LIC_VARIABLE_DOES_NOT_EXIST.value();
				} else if (e.getMessage().indexOf("[324]") > -1) {
					ret_code = UNUSUAL_PDF_STRUCTURE.value();
				} else {
					ret_code = EXCEPTION_ERR.value();
				}
			} else {
				ret_code = EXCEPTION_ERR.value();
			}
			// The chosen code only reaches the finally log; callers get the original exception as
			// the cause.
			throw new RuntimeException(e);
		} finally {
			long endTime = System.currentTimeMillis();
			if (ret_code == SUCCESS.value()) {
				logger.info("Timestamp Issue sucesses : " + (endTime - startTime));
			}
			else {
				logger.info("Timestamp Issue fail[" + ret_code + "]");
			}
		}
	}

	/**
	 * Failures inside the body never propagate: each exception becomes F, as does status 202.
	 */
	@Override
	public TsaValidation verify(File contents, AmanoTsaProperty property) {

		try {

			int ret_code = 0;

			logger.debug("AmanoTsaProperty : {}", property.toJson());

			String pdfFilePath = contents.getAbsolutePath();
			String cacertsPath = property.getCertPath();
			String tsaKey = property.getTsaKey();
			String ownerPassword = property.getOwnerPassword();
			String userPassword = property.getUserPassword();
			String etimingLic = property.getLicensePath();

			try {
				EtimePrintOut.SetOutFlag(false);

				// Always TYPEA here, whereas sign reads the encryption from the property.
				TSSPdfTSTValidator.setEncryption("TYPEA");

				if(tsaKey != null) TSSPdfTSTValidator.setTSAKEY(tsaKey);

				// The cert path goes to setInit for the cross-certificate key, or for a non-empty
				// path with any key other than KOSCOM.TSA; otherwise "/" is passed.
				if ("CROSS.TSA".equals(property.getTsaKey())) {
					TSSPdfTSTValidator.setInit(cacertsPath, property.getCrlCertType().value(), null, etimingLic);
				} else {
					if ((cacertsPath != null&&!cacertsPath.equals("")) && !"KOSCOM.TSA".equals(property.getTsaKey())) {
						TSSPdfTSTValidator.setInit(cacertsPath, property.getCrlCertType().value(), null, etimingLic);
					} else {
						TSSPdfTSTValidator.setInit("/", property.getCrlCertType().value(), null, etimingLic);
					}
				}

				// Status 0 leads to S with the token times, 202 to F, and 203 or any other value
				// to M.
				ret_code = TSSPdfTSTValidator.validatorFile(pdfFilePath, userPassword,
						ownerPassword);

				if (ret_code == 0) {
					logger.debug("Success Code : " + ret_code + "  File Name : " + pdfFilePath);
					// Each byte[] is decoded with the default charset and "+09'00'" is replaced by
					// " KST". Every entry gets three trailing spaces, so the joined string ends
					// with them.
					List<byte[]> genTimeList = TSSPdfTSTValidator.getStampTokenTime(pdfFilePath, userPassword, ownerPassword);
					Iterator<byte[]> it = genTimeList.iterator();
					StringBuilder sb = new StringBuilder();
					while(it.hasNext()) {
						byte[] genTime = it.next();
						String tokenGenTime = new String(genTime, 0, genTime.length);
						String token = tokenGenTime.replace("+09'00'", " KST");
						sb.append(token+"   ");
					}
					String totGenTimeList = sb.toString();
					logger.debug("genTime : " + totGenTimeList);
					// Fetched only for the debug log; it is not part of the result.
					String posi = TSSPdfTSTValidator.getStampTotPosi(pdfFilePath, userPassword, ownerPassword);
					logger.debug("posi : " + posi);
					return TsaValidation.of(S, totGenTimeList);
				} else if (ret_code == 202) {
					logger.info("타임스탬프가 없는 문서 입니다. File Name : [{}]", pdfFilePath);
					return TsaValidation.of(F);
				} else if (ret_code == 203) {
					logger.warn("변조된 문서 입니다. File Name : [{}]", pdfFilePath);
					return TsaValidation.of(M);
				} else {
					logger.debug("Fail Code : " + ret_code + "  File Name : " + pdfFilePath);
					return TsaValidation.of(M);
				}
			} catch (Exception e2) {
				logger.error("AmanoService verify error occurred! ", e2);
				// Only four license markers are recognised here. A null message makes indexOf
				// throw, which the outer catch turns into F.
				if (e2.getMessage().indexOf("[221]") > -1) {
					ret_code = ETIMING_LIC_FILE_ERROR.value();
				} else if (e2.getMessage().indexOf("[222]") > -1) {
					ret_code = ETIMING_LIC_FILE_MODIFIED.value();
				} else if (e2.getMessage().indexOf("[223]") > -1) {
					ret_code = ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD.value();
				} else if (e2.getMessage().indexOf("[224]") > -1) {
					ret_code = ETIMING_LIC_FILE_NOT_EFFECTIVE_IP.value();
				} else {
					ret_code = EXCEPTION_ERR.value();
				}
				// Whichever branch logs, the result is still F.
				if (ret_code != SUCCESS.value() && ret_code != EXCEPTION_ERR.value()) {
					logger.error("제품 라이센스 유효성 실패[" + ret_code + "]");
				}

				if (ret_code == EXCEPTION_ERR.value()) {
					logger.error("Exception[" + ret_code + "]");
				}

				return TsaValidation.of(F);
			}

		} catch (Exception e) {
			// Also covers failures before the inner try, such as a null contents or property.
			logger.error("AmanoService verify error occurred! ", e);
			return TsaValidation.of(F);
		}
	}
}
