/*
 * Stand-in for DreamSecurity's smart TSA client, which can't be had here: only the members
 * that 005_tsa calls, written from those calls, on the shared Stamp stand-in code.
 */
package com.dreamsecurity.common.exception;

/**
 * A failure with the library's error code.
 */
public class DTException extends Exception {
    private final int lastError;

    public DTException(int lastError, String message) {
        super("[" + lastError + "] " + message);
        this.lastError = lastError;
    }

    public int getLastError() {
        return lastError;
    }
}
