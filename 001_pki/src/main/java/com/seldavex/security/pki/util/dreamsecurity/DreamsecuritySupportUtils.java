package com.seldavex.security.pki.util.dreamsecurity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash helpers for the DreamSecurity signer: the SHA-256 of a contents file, and hash bytes to and
 * from hex text.
 */
public class DreamsecuritySupportUtils {

    public static byte[] contentFileToHashBytes(String path) throws IOException, NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(path)));
    }

    /**
     * Two hex digits per byte: "0aff" gives {0x0A, (byte)0xFF}.
     */
    public static byte[] hashStringToBytes(String hashValue) {
        int len = hashValue.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hashValue.charAt(i), 16) << 4) + Character.digit(hashValue.charAt(i + 1), 16));
        }
        return data;
    }

    public static String hashBytesToString(byte[] hashBytes) {
        StringBuilder builder = new StringBuilder(hashBytes.length * 2);
        for (byte b : hashBytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
