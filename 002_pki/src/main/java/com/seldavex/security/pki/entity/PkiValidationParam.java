/*
 * Immutable input to PkiSignable.validation that pairs a contents path with a sign value.
 */
package com.seldavex.security.pki.entity;

public class PkiValidationParam {

    private final String contentsPath;
    private final String signValue;

    protected PkiValidationParam(String contentsPath, String signValue) {
        this.contentsPath = contentsPath;
        this.signValue = signValue;
    }

    /**
     * The first argument, named contents, is stored unchanged as contentsPath and returned by
     * getContentsPath.
     */
    public static PkiValidationParam from(String contents, String signValue) {
        return new PkiValidationParam(contents, signValue);
    }

    public String getContentsPath() {
        return contentsPath;
    }

    public String getSignValue() {
        return signValue;
    }
}
