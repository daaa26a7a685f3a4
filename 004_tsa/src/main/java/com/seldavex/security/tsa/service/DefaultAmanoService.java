/*
 * Timestamps a PDF through TSSPdfTSGenerator and checks a stamped PDF through TSSPdfTSTValidator,
 * both configured by static setters from an AmanoTsaProperty before the real call. sign sets the
 * key, encryption, API type, init, access location and imprint options, then writes the stamped
 * file; any failure is rethrown as RuntimeException after the bracketed code in its message is
 * mapped to an AmanoConstants value for the log. verify sets up the validator, maps its return
 * code to a TsaValidation of S, F or M, and turns every caught Exception into F.
 */
package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.AmanoConstants;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;

import etiming.astdts.apl3161.api.TSSPdfTSGenerator;
import etiming.astdts.apl3161.api.TSSPdfTSTValidator;
import etiming.log4j.EtimePrintOut;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAmanoService implements AmanoService {

    /**
     * The logger is registered under the AmanoService interface name, not this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(AmanoService.class);

    /**
     * Synchronized because the generator is configured through static setters that this call sets
     * and generateFile then reads; the lock only covers calls made on the same instance.
     */
    @Override
    public synchronized File sign(String srcFilePath, String destFilePath, AmanoTsaProperty amanoTsaProperty) throws RuntimeException {
        // Stays EXCEPTION_ERR unless generateFile returns, so the finally block logs a failure for
        // every early exit.
        int ret_code = AmanoConstants.EXCEPTION_ERR.value();
        logger.debug("AmanoTsaProperty : {}", amanoTsaProperty);

        String ownerPassword = amanoTsaProperty.getOwnerPassword();
        String userPassword = amanoTsaProperty.getUserPassword();
        boolean retryEnable = amanoTsaProperty.isRetryEnable();
        String etimingLic = amanoTsaProperty.getLicensePath();
        String tsaKey = amanoTsaProperty.getTsaKey();

        long startTime = System.currentTimeMillis();
        int timeout = 15000;
        try {
            EtimePrintOut.SetOutFlag(true);

            // A null key skips setTSAKEY; the CROSS.TSA check below reads the key from the
            // property again.
            if (tsaKey != null) {
                TSSPdfTSGenerator.setTSAKEY(tsaKey);
            }

            TSSPdfTSGenerator.setEncryption(amanoTsaProperty.getEncryption());
            // The API type, like the attach, shape and background settings below, must be non-null
            // or value() throws before anything is generated.
            TSSPdfTSGenerator.setUsePkiApiType(amanoTsaProperty.getPkiApiType().value());

            TSSPdfTSGenerator.setInit(timeout, etimingLic, true);
            // Example: key "CROSS.TSA" sends the ID, password, IP and port from crosscertSettings;
            // any other key, including null, uses only signUrl.
            if ("CROSS.TSA".equals(amanoTsaProperty.getTsaKey())) { // - CROSS.TSA는 ID/PWD와 IP/Port로 접속 위치를 설정
                TSSPdfTSGenerator.setTSAIDPWD(amanoTsaProperty.getCrosscertId(), amanoTsaProperty.getCrosscertPwd());
                TSSPdfTSGenerator.setAccessLocation(amanoTsaProperty.getCrosscertIp(), amanoTsaProperty.getCrosscertPort());
            } else {
                TSSPdfTSGenerator.setAccessLocation(amanoTsaProperty.getSignUrl()); // - TSA Sign url 설정
            }

            TSSPdfTSGenerator.setAttachFlag(amanoTsaProperty.getAttachFlag().value()); // - ETIMING_TYPE_AUTO : 자동(Default), ETIMING_TYPE_ATTACH : Attach, ETIMING_TYPE_EMBEDED : Embeded
            TSSPdfTSGenerator.setImprintShape(amanoTsaProperty.getImprintShape().value());
            TSSPdfTSGenerator.setPosition(amanoTsaProperty.getImprintPositionX(), amanoTsaProperty.getImprintPositionY());
            TSSPdfTSGenerator.setImprintBackground(amanoTsaProperty.getImprintBackground().value());

            TSSPdfTSGenerator.setRetryEnable(retryEnable);

            logger.info("Timestamp Issue Start!!");
            logger.debug("Amano TSA Signer destFile path {}", destFilePath);
            // Argument order is destination, source, user password, owner password, unlike this
            // method's own parameter order.
            TSSPdfTSGenerator.generateFile(destFilePath, srcFilePath, userPassword, ownerPassword);
            ret_code = AmanoConstants.SUCCESS.value();

            // The returned File only wraps destFilePath; nothing here checks that the file exists.
            return new File(destFilePath);
        } catch (Exception e) {
            logger.error("{}", e.getMessage(), e);
            // The branches run in order and the first match wins: a message holding both
            // "Connection refused" and "[5101]" yields SVR_CONNECTION_TIMEOUT. A null message goes
            // straight to EXCEPTION_ERR.
            if (null != e.getMessage()) {
                if (e.getMessage().indexOf("Connection refused") > -1) {
                    ret_code = AmanoConstants.SVR_CONNECTION_TIMEOUT.value();
                } else if (e.getMessage().indexOf("[5101]") > -1) {
                    ret_code = AmanoConstants.RES_INVALID_CNTYPE.value();
                } else if (e.getMessage().indexOf("[5102]") > -1) {
                    ret_code = AmanoConstants.RES_INVALID_CMSSIGNEDDATA.value();
                } else if (e.getMessage().indexOf("[5004]") > -1) {
                    ret_code = AmanoConstants.RES_ERROR_AUTHENTICATE.value();
                } else if (e.getMessage().indexOf("[3639]") > -1) {
                    ret_code = AmanoConstants.INVALID_CERT_ERROR.value();
                } else if (e.getMessage().indexOf("[5501]") > -1) {
                    ret_code = AmanoConstants.RES_ERROR_CONTIMESERVER.value();
                } else if (e.getMessage().indexOf("[221]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_ERROR.value();
                } else if (e.getMessage().indexOf("[222]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_MODIFIED.value();
                } else if (e.getMessage().indexOf("[223]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD.value();
                } else if (e.getMessage().indexOf("[224]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_NOT_EFFECTIVE_IP.value();
                } else if (e.getMessage().indexOf("[225]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_VARIABLE_DOES_NOT_EXIST.value();
                } else if (e.getMessage().indexOf("[324]") > -1) {
                    ret_code = AmanoConstants.UNUSUAL_PDF_STRUCTURE.value();
                } else {
                    ret_code = AmanoConstants.EXCEPTION_ERR.value();
                }
            } else {
                ret_code = AmanoConstants.EXCEPTION_ERR.value();
            }
            // The mapped code is only logged in finally; callers get the original exception
            // wrapped, not the code.
            throw new RuntimeException(e);
        } finally {
            // Elapsed milliseconds are logged only on success; a failure logs just the code.
            long endTime = System.currentTimeMillis();
            if (ret_code == AmanoConstants.SUCCESS.value()) {
                logger.info("Timestamp Issue sucesses : " + (endTime - startTime));
            } else {

                logger.info("Timestamp Issue fail[" + ret_code + "]");
            }
        }
    }

    /**
     * Synchronized for the same reason as sign, here around the validator's static setters.
     */
    @Override
    public synchronized TsaValidation verify(File contents, AmanoTsaProperty amanoTsaProperty) {
        try {
            int ret_code = 0;
            logger.debug("AmanoTsaProperty : {}", amanoTsaProperty);

            String pdfFilePath = contents.getAbsolutePath();
            String cacertsPath = amanoTsaProperty.getCertPath();
            String tsaKey = amanoTsaProperty.getTsaKey();

            String ownerPassword = amanoTsaProperty.getOwnerPassword();
            String userPassword = amanoTsaProperty.getUserPassword();
            String etimingLic = amanoTsaProperty.getLicensePath();

            // -  로그 출력 여부 설정
            boolean isLogOut = false;

            try {
                // Library output is turned off here, while sign turns it on.
                EtimePrintOut.SetOutFlag(isLogOut); // - 로그출력 비활성화
                // Validation always uses "TYPEA", independent of the encryption setting that sign
                // passes to the generator.
                TSSPdfTSTValidator.setEncryption("TYPEA");
                if (tsaKey != null) {
                    TSSPdfTSTValidator.setTSAKEY(tsaKey);
                }

                // Certificate path choice: CROSS.TSA always passes certPath as given, even when
                // empty; KOSCOM.TSA or an empty or null certPath passes "/"; any other key passes
                // certPath. Example: key "KOSCOM.TSA" with certPath "/opt/ca" still gets "/".
                if ("CROSS.TSA".equals(amanoTsaProperty.getTsaKey())) {
                    TSSPdfTSTValidator.setInit(cacertsPath, amanoTsaProperty.getCrlCertType().value(), null, etimingLic); // - 인증서 폐지 목록 체크 설정
                } else if ((cacertsPath == null || cacertsPath.equals("")) || "KOSCOM.TSA".equals(amanoTsaProperty.getTsaKey())) {
                    TSSPdfTSTValidator.setInit("/", amanoTsaProperty.getCrlCertType().value(), null, etimingLic); // - 인증서 폐지 목록 체크 설정
                } else {
                    TSSPdfTSTValidator.setInit(cacertsPath, amanoTsaProperty.getCrlCertType().value(), null, etimingLic);
                }

                // - 문서 타임스탬프 검증
                ret_code = TSSPdfTSTValidator.validatorFile(pdfFilePath, userPassword, ownerPassword);
                if (ret_code == 0) {
                    logger.debug("Success Code : " + ret_code + "  File Name : " + pdfFilePath);

                    // - 문서 TimestampToken 의 시간 정보 구함
                    List<byte[]> genTimeList = TSSPdfTSTValidator.getStampTokenTime(pdfFilePath, userPassword, ownerPassword);

                    Iterator<byte[]> it = genTimeList.iterator();
                    StringBuilder sb = new StringBuilder();

                    while (it.hasNext()) {
                        byte[] genTime = it.next();
                        // The bytes are decoded with the platform default charset.
                        String tokenGenTime = new String(genTime, 0, genTime.length);
                        // A "+09'00'" offset becomes " KST", and each time is followed by three
                        // spaces, so the joined text keeps a trailing gap.
                        String token = tokenGenTime.replace("+09'00'", " KST");
                        sb.append(token + "   ");
                    }

                    String totGenTimeList = sb.toString();
                    logger.debug("genTime : " + totGenTimeList);

                    // - Timestamp가 있는 페이지 정보 구함
                    String posi = TSSPdfTSTValidator.getStampTotPosi(pdfFilePath, userPassword, ownerPassword);
                    // The page positions obtained above are only logged, never returned.
                    logger.debug("posi : " + posi);

                    return TsaValidation.of(TsaResult.S, totGenTimeList);
                } else if (ret_code == 202) {
                    // Code 202 means the document has no timestamp and gives F; 203 and every
                    // other non-zero code give M.
                    logger.info("타임스탬프가 없는 문서 입니다. File Name : [{}]", pdfFilePath);
                    return TsaValidation.of(TsaResult.F);
                } else if (ret_code == 203) {
                    logger.warn("변조된 문서 입니다. File Name : [{}]", pdfFilePath);
                    return TsaValidation.of(TsaResult.M);
                } else {
                    logger.debug("Fail Code : " + ret_code + "  File Name : " + pdfFilePath);
                    return TsaValidation.of(TsaResult.M);
                }
            } catch (Exception e) {
                logger.error("AmanoService verify error occurred! ", e);

                // A null message throws NullPointerException here, which the outer catch also
                // turns into F.
                if (e.getMessage().indexOf("[221]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_ERROR.value();
                } else if (e.getMessage().indexOf("[222]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_MODIFIED.value();
                } else if (e.getMessage().indexOf("[223]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD.value();
                } else if (e.getMessage().indexOf("[224]") > -1) {
                    ret_code = AmanoConstants.ETIMING_LIC_FILE_NOT_EFFECTIVE_IP.value();
                } else {
                    ret_code = AmanoConstants.EXCEPTION_ERR.value();
                }

                // Logging only: codes 221 to 224 are reported as license failures and anything
                // else as a generic exception; the result is F either way.
                if (ret_code != AmanoConstants.SUCCESS.value() && ret_code != AmanoConstants.EXCEPTION_ERR.value()) {
                    logger.error("제품 라이센스 유효성 실패[" + ret_code + "]");
                }

                if (ret_code == AmanoConstants.EXCEPTION_ERR.value()) {
                    logger.error("Exception[" + ret_code + "]");
                }
                return TsaValidation.of(TsaResult.F);
            }
        } catch (Exception e) {
            // Catches failures outside the inner try, such as a null file or property, and those
            // raised inside the inner catch.
            logger.error("AmanoService verify error occurred! ", e);
            return TsaValidation.of(TsaResult.F);
        }
    }
}
