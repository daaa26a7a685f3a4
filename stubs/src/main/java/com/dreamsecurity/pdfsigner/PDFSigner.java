/*
 * Stand-in for DreamSecurity's PDF signer, which can't be had here: only the members that
 * 005_tsa calls, written from those calls, on the shared Stamp stand-in code.
 */
package com.dreamsecurity.pdfsigner;

import com.dreamsecurity.pdfsigner.exception.DTException;
import com.seldavex.security.stubs.Stamp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stamps a file with the plain Stamp. Error codes: 101 the properties file can't be read, 102 a
 * file can't be read or written, 350 the source already carries a stamp.
 */
public class PDFSigner {
    public static final int PROPERTIES_ERROR = 101;
    public static final int FILE_ERROR = 102;
    public static final int ALREADY_STAMPED = 350;

    private int tryCount;
    private int conTimeOut;
    private int readTimeOut;

    /**
     * The properties file must be readable; the stand-in reads no key from it.
     */
    public void init(PDFSignerArg arg) throws DTException {
        try (InputStream in = new FileInputStream(arg.getPropertyPath())) {
            new Properties().load(in);
        } catch (IOException e) {
            throw new DTException(PROPERTIES_ERROR, "can't read the properties file " + arg.getPropertyPath() + ": " + e);
        }
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public void setConTimeOut(int conTimeOut) {
        this.conTimeOut = conTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void Sign(String srcPath, String destPath) throws DTException {
        try {
            byte[] src = Files.readAllBytes(Paths.get(srcPath));
            if (Stamp.read(src) != null) {
                throw new DTException(ALREADY_STAMPED, "already stamped: " + srcPath);
            }
            Files.write(Paths.get(destPath), Stamp.stamp(src));
        } catch (IOException e) {
            throw new DTException(FILE_ERROR, e.toString());
        }
    }
}
