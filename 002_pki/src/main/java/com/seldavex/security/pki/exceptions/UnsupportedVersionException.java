package com.seldavex.security.pki.exceptions;

import java.io.IOException;

/**
 * Thrown when an operation is not supported by the chosen signer or service, such as GET on
 * MultipartHttpService.
 */
public class UnsupportedVersionException extends IOException {

    public UnsupportedVersionException(String message) {
        super(message);
    }
}
