/*
 * Wraps a vendor PDF signer and time-stamp verifier. sign stamps a source PDF into a destination
 * file using a vendor properties path. verify checks a PDF's token hash and then its certificate,
 * reducing the outcome to one of three status codes. valueOf turns each code into a TsaValidation.
 */
package com.seldavex.security.tsa.service;

import com.dreamsecurity.jcaos.util.encoders.Base64;
import com.dreamsecurity.pdfsigner.PDFSigner;
import com.dreamsecurity.pdfsigner.PDFSignerArg;
import com.dreamsecurity.pdfsigner.exception.DTException;
import com.dreamsecurity.smarttsaclient.TimeCertProcess;
import com.seldavex.security.tsa.TsaResult;
import com.seldavex.security.tsa.TsaValidation;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DreamSecurityTsaService
{
	private Logger logger = LoggerFactory.getLogger(getClass());

	static final int STATUS_TSA_TRUE = 1;
	static final int STATUS_TSA_FALSE = 2;
	static final int STATUS_TSA_MODIFIED = 3;

	public static DreamSecurityTsaService create()
	{
		return new DreamSecurityTsaService();
	}

	public File sign(File contents, File destFile, String dreamSecurityPropertyPath)
	{
		try
		{
			PDFSigner pdfSigner = new PDFSigner();
			PDFSignerArg pdfSignerArg = new PDFSignerArg();
			pdfSignerArg.setPropertyPath(dreamSecurityPropertyPath);
			pdfSigner.init(pdfSignerArg);
			// One attempt only, with a 10 second connect timeout and a 15 second read timeout,
			// given in milliseconds.
			pdfSigner.setTryCount(1);
			pdfSigner.setConTimeOut(10 * 1000);
			pdfSigner.setReadTimeOut(15 * 1000);
			pdfSigner.Sign(contents.getAbsolutePath(), destFile.getAbsolutePath());
		}
		catch (DTException e)
		{
			// Error code 350 is handled as an already stamped PDF: the unchanged source is
			// returned instead of destFile, so callers should use the return value.
			if(e.getLastError()==350)
			{
				logger.info("this pdf is already applied TSA.");
				return contents;
			}
			else
			{
				logger.error("Exception Occurred during TSA sign, errCode - {}", e.getLastError(), e);
				// Every other vendor error is logged with its code and rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
		return destFile;
	}

	public TsaValidation verify(File contents)
	{
		boolean isSuccess = false;

		int nTsaResult = 0;
		String text = null;

		try
		{
			TimeCertProcess tsaProcess = new TimeCertProcess();
			// First stage checks the token hash; a failure here maps to STATUS_TSA_MODIFIED and
			// skips the certificate check.
			isSuccess = tsaProcess.verifyPDF(contents.getAbsolutePath());
			if (isSuccess == true)
			{
				logger.debug("isSuccess : {}", isSuccess);
				logger.debug("token info");
				logger.debug("Version : {}", tsaProcess.getVersion());
				logger.debug("SerialNumber : {}", tsaProcess.getSerialNumber());
				logger.debug("HashData : {}", new String(Base64.encode(tsaProcess.getHashData())));
				logger.debug("HashAlg : {}",  tsaProcess.getHashAlg());
				logger.debug("GenTimeStr : {}", tsaProcess.getGenTimeStr());

				// Reached only after the hash passes; the generation time string becomes the
				// result text only when the certificate check also succeeds.
				isSuccess = tsaProcess.VerifyCertificate(true);
				logger.debug("verify certificate isSuccess : {}", isSuccess);

				if (isSuccess == true)
				{
					logger.debug("verify certificate success.");
					text = tsaProcess.getGenTimeStr();

					nTsaResult = STATUS_TSA_TRUE;
				}
				else
				{
					logger.debug("verify certificate fail");

					nTsaResult = STATUS_TSA_FALSE;
				}
			}
			else
			{
				logger.debug("verify hash fail");
				logger.debug(tsaProcess.getErrorMsg());
				nTsaResult = STATUS_TSA_MODIFIED;
			}
		}
		catch (com.dreamsecurity.common.exception.DTException e)
		{
			// A vendor exception during verify is not propagated; it yields an F result with no
			// text.
			logger.error("Exception Occurred during TSA verify, errCode - {}", e.getLastError(), e);
			//TODO Exception 발생 케이스에 대해 예외처리 필요.
			return valueOf(STATUS_TSA_FALSE, null);
		}
		return valueOf(nTsaResult, text);
	}

	/**
	 * Text is attached only for STATUS_TSA_TRUE; any code other than the three constants returns a
	 * validation with no validity set.
	 */
	private TsaValidation valueOf(int tsaResult, String text)
	{
		TsaValidation validation = new TsaValidation();
		if(tsaResult==STATUS_TSA_TRUE)
		{
			validation.setValidity(TsaResult.S);
			validation.setText(text);
		}
		else if(tsaResult==STATUS_TSA_FALSE)
		{
			validation.setValidity(TsaResult.F);
		}
		else if(tsaResult==STATUS_TSA_MODIFIED)
		{
			validation.setValidity(TsaResult.M);
		}
		return validation;
	}

}
