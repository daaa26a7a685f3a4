/*
 * Stand-in for DreamSecurity's PDF signer, which can't be had here: only the members that
 * 005_tsa calls, written from those calls, on the shared Stamp stand-in code.
 */
package com.dreamsecurity.pdfsigner.exception;

/**
 * A failure of the PDF signer with the library's error code.
 */
public class DTException extends com.dreamsecurity.common.exception.DTException {
    public DTException(int lastError, String message) {
        super(lastError, message);
    }
}
