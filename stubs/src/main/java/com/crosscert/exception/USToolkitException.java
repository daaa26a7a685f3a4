/*
 * Stand-in for the CrossCert toolkit, a licensed native library that can't be had here: only
 * the members that 003_pki calls. It cannot verify a vendor-issued licence, so it refuses every
 * licence, and every member that needs one refuses too.
 */
package com.crosscert.exception;

public class USToolkitException extends Exception {
    public USToolkitException(String message) {
        super(message);
    }
}
