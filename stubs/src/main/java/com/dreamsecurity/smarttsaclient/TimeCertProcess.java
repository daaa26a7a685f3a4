/*
 * Stand-in for DreamSecurity's smart TSA client, which can't be had here: only the members
 * that 005_tsa calls, written from those calls, on the shared Stamp stand-in code.
 */
package com.dreamsecurity.smarttsaclient;

import com.dreamsecurity.common.exception.DTException;
import com.seldavex.security.stubs.Stamp;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;

/**
 * Verifies a file's plain Stamp; the token getters give what the last verified stamp recorded.
 * Error codes: 202 the file carries no stamp, 102 it can't be read.
 */
public class TimeCertProcess {
    public static final int FILE_ERROR = 102;
    public static final int NO_STAMP = 202;

    private Stamp stamp;
    private String errorMsg;

    public boolean verifyPDF(String path) throws DTException {
        try {
            stamp = Stamp.read(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            throw new DTException(FILE_ERROR, e.toString());
        }
        if (stamp == null) {
            throw new DTException(NO_STAMP, "no time-stamp in " + path);
        }
        errorMsg = stamp.matches() ? null : "the file changed after it was stamped";
        return stamp.matches();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * A plain stamp has no certificate chain, so this holds when the stamp matched.
     */
    public boolean VerifyCertificate(boolean checkChain) {
        return stamp != null && stamp.matches();
    }

    public int getVersion() {
        return 1;
    }

    /**
     * The stamp's time in milliseconds, the only serial a plain stamp has.
     */
    public BigInteger getSerialNumber() {
        return BigInteger.valueOf(Instant.parse(stamp.getTime()).toEpochMilli());
    }

    public byte[] getHashData() {
        return stamp.getRecordedHash();
    }

    public String getHashAlg() {
        return "SHA-256";
    }

    public String getGenTimeStr() {
        return stamp.getTime();
    }
}
