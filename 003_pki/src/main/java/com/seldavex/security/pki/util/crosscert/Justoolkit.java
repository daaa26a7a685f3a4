/*
 * Copies a native library from the classpath folder /crosscert/ into a directory, adds that
 * directory to the native library path, and loads it by constructing a justoolkit. The result is
 * kept in a static field, so later create calls return the same object. The constructor only logs
 * failures, so create returns null when any step fails. A helper reads a license file into a
 * string.
 */
package com.seldavex.security.pki.util.crosscert;

import com.crosscert.justoolkit;
import com.seldavex.security.pki.util.NativeSupportUtils;
import com.seldavex.security.pki.util.crosscert.entity.USToolkitLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Justoolkit {
	private final static Logger logger = LoggerFactory.getLogger(Justoolkit.class);
	/**
	 * Set only by the constructor once the copy and native load succeed, and stays null otherwise.
	 */
	private static justoolkit USToolkit = null;

	/**
	 * Field initializers run before the constructor body, so each construction resolves the
	 * platform-specific name and opens the resource.
	 */
	private final String libraryName = USToolkitLibrary.getLibraryName();
	private final InputStream libraryInputStream = Justoolkit.class
			.getResourceAsStream("/crosscert/".concat(this.libraryName));
	private OutputStream libraryOutputStream = null;

	private Justoolkit(String libraryOutputDir) {
		logger.debug("Native Library가 복사 될 경로 : {}", libraryOutputDir);

		// The directory is added before the copy and load so the justoolkit constructor can find
		// the library there.
		NativeSupportUtils.addLibraryPath(libraryOutputDir);

		try {
			if (this.libraryInputStream == null) {
				// A missing resource is sent to the FileNotFoundException handler, which logs it.
				throw new FileNotFoundException();
			}

			this.libraryOutputStream = new FileOutputStream(new File(libraryOutputDir, this.libraryName));

			IOUtils.copy(this.libraryInputStream, this.libraryOutputStream);
			this.libraryInputStream.close();
			this.libraryOutputStream.close();

			try {
				USToolkit = new justoolkit();
			} catch (UnsatisfiedLinkError e) {
				logger.error("Unknown Error : ClassLoader에 정상적으로 library path를 추가 하였으나 Native Library를 로드 하는데에 실패 하였습니다."
						+ "정상적인 Native Library인지 검증이 필요합니다. CrossCert에 문의 바랍니다.", e);
			}
		} catch (FileNotFoundException e) {
			if (this.libraryInputStream == null) {
				logger.error(
						"Class({}) failed to get Library({}) InputStream. Please check file exists at resource path",
						Justoolkit.class, this.libraryName, e);
			}

			// Null here means the output file could not be opened, or the resource was already
			// missing.
			if (this.libraryOutputStream == null) {
				logger.error("Library input path is null", e);
			}
		} catch (IOException e) {
			logger.error("Failed to copy {} to {}", this.libraryName, libraryOutputDir, e);
		}
	}

	public static justoolkit create() {
		logger.debug("기본 위치인 resource path을 Native Library 경로로 설정 합니다.");
		return create(NativeSupportUtils.getAccessibleResourcePath(Justoolkit.class));
	}

	public static justoolkit create(String libraryOutputDir) {
		// With no directory, it falls back to the resource path that NativeSupportUtils resolves.
		if (libraryOutputDir == null) {
			logger.debug("지정된 경로가 없습니다.");
			return create();
		}

		if (USToolkit == null) {
			// the constructor copies the native library and sets USToolkit on success
			new Justoolkit(libraryOutputDir);
			return USToolkit;
		} else {
			return USToolkit;
		}

	}

	public static String getLicenseFromPath(String licensePath) {
		// Errors are only logged, so a missing file gives an empty string and a read error gives
		// the characters read so far.
		String USToolkitLicense = "";
		File file = new File(licensePath);

		FileReader filereader = null;
		try {
			filereader = new FileReader(file);
			int singleCh = 0;

			while ((singleCh = filereader.read()) != -1) {
				USToolkitLicense += (char) singleCh;
			}

			filereader.close();
		} catch (FileNotFoundException e) {
			logger.error("LicenseFile does not exist. Please check licensePath({})", licensePath, e);
		} catch (IOException e) {
			logger.error("FileReader failed to get license File at path -> path : {}", licensePath, e);
		}
		logger.debug("USTLicense length : {}", USToolkitLicense.length());
		return USToolkitLicense;
	}

}
