/*
 * Mutable carrier for the inputs of PkiSignable.verifyIdentity: ssn, rValue and signValue. It is
 * created through from and can be changed afterwards through setters.
 */
package com.seldavex.security.pki.entity;

public class PkiIdentityVerifyParam {

    private String ssn;
    private String rValue;
    private String signValue;

    /**
     * The constructor is protected rather than private, so subclasses can extend the class; unlike
     * PkiSignParam and PkiValidationParam, its fields are not final.
     */
    protected PkiIdentityVerifyParam(String ssn, String rValue, String signValue) {
        this.ssn = ssn;
        this.rValue = rValue;
        this.signValue = signValue;
    }

    public static PkiIdentityVerifyParam from(String ssn, String rValue, String signValue) {
        return new PkiIdentityVerifyParam(ssn, rValue, signValue);
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getrValue() {
        return rValue;
    }

    public void setrValue(String rValue) {
        this.rValue = rValue;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }
}
