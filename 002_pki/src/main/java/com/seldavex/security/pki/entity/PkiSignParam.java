/*
 * Immutable input to PkiSignable.generateSignValue, pairing a hash value with a certificate id. It
 * is built through from and read through getters, and neither value is checked for null.
 */
package com.seldavex.security.pki.entity;

public class PkiSignParam {

    private final String pdfHashValue;
    private final String certId;

    protected PkiSignParam(String pdfHashValue, String certId) {
        this.pdfHashValue = pdfHashValue;
        this.certId = certId;
    }

    public static PkiSignParam from(String pdfHashValue, String certId) {
        return new PkiSignParam(pdfHashValue, certId);
    }

    public String getPdfHashValue() {
        return pdfHashValue;
    }

    public String getCertId() {
        return certId;
    }
}
