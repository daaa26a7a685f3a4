/*
 * Stand-in: the plain time-stamp that every TSA stand-in here (server, command, DreamSecurity PDF
 * signer) writes and checks in place of a vendor's PDF time-stamp.
 */
package com.seldavex.security.stubs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.Arrays;

/**
 * A stamped file is the original bytes plus one appended line, "%TSA-STAMP TIME SHA256_HEX", that
 * records when it was stamped and the SHA-256 of the bytes before it.
 */
public final class Stamp {
    private static final byte[] MARK = "\n%TSA-STAMP ".getBytes(StandardCharsets.US_ASCII);

    private final String time;
    private final byte[] recordedHash;
    private final boolean matches;

    private Stamp(String time, byte[] recordedHash, boolean matches) {
        this.time = time;
        this.recordedHash = recordedHash;
        this.matches = matches;
    }

    public static byte[] stamp(byte[] original) {
        byte[] line = (Instant.now() + " " + hex(sha256(original)) + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] stamped = Arrays.copyOf(original, original.length + MARK.length + line.length);
        System.arraycopy(MARK, 0, stamped, original.length, MARK.length);
        System.arraycopy(line, 0, stamped, original.length + MARK.length, line.length);
        return stamped;
    }

    /**
     * The last stamp of the file, or null when it carries none.
     */
    public static Stamp read(byte[] file) {
        for (int at = file.length - MARK.length; at >= 0; at--) {
            if (markAt(file, at)) {
                String[] line = new String(file, at + MARK.length, file.length - at - MARK.length, StandardCharsets.US_ASCII).trim().split(" ");
                if (line.length != 2) {
                    return null;
                }
                String original = hex(sha256(Arrays.copyOf(file, at)));
                return new Stamp(line[0], unhex(line[1]), original.equalsIgnoreCase(line[1]));
            }
        }
        return null;
    }

    private static boolean markAt(byte[] file, int at) {
        for (int i = 0; i < MARK.length; i++) {
            if (file[at + i] != MARK[i]) {
                return false;
            }
        }
        return true;
    }

    public String getTime() {
        return time;
    }

    public byte[] getRecordedHash() {
        return recordedHash;
    }

    /**
     * True when the bytes before the stamp still hash to what it recorded.
     */
    public boolean matches() {
        return matches;
    }

    public static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
