/*
 * Holds descriptive fields of one certificate as plain strings, the type that
 * PkiSignable.extractCertificationInfo returns. Every field starts null, is written only through
 * its setter and read back through its getter. There is no parsing, validation or cross-field
 * check, so a caller may fill any subset in any order. toString renders all eighteen fields in
 * declaration order.
 */
package com.seldavex.security.pki.entity;

public class CertificationInfo {
    private String version;
    private String serial;
    private String signatureAlgorithm;
    private String issuerDn;
    /**
     * certValidity is a single string, so any start and end bounds share it in whatever format the
     * filler chose; nothing here splits or compares dates.
     */
    private String certValidity;
    private String subjectDn;
    private String publicKeyAlgorithm;
    /**
     * publicKeyInfo is kept apart from publicKeyAlgorithm; nothing ties the two, so setting one
     * neither clears nor checks the other.
     */
    private String publicKeyInfo;
    /**
     * authorityKeyIdentifier and authorityKeyIdentifierInfo are independent strings, and either
     * may be set without the other.
     */
    private String authorityKeyIdentifier;
    private String authorityKeyIdentifierInfo;
    private String authorityInformationAccess;
    private String subjectKeyIdentifier;
    private String subjectAltName;
    /**
     * crldp keeps this exact name in its getter, its setter and the toString key, so renaming the
     * field changes the printed output as well.
     */
    private String crldp;
    private String keyUsage;
    private String certPolicy;
    private String certCps;
    private String certUserNotice;

    /**
     * The explicit no-argument constructor leaves every field null, so instances start empty and
     * are filled through setters.
     */
    public CertificationInfo() {
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters accept any value, including null, and overwrite the previous one; calling setVersion
     * twice keeps only the second value.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getIssuerDn() {
        return issuerDn;
    }

    public void setIssuerDn(String issuerDn) {
        this.issuerDn = issuerDn;
    }

    public String getCertValidity() {
        return certValidity;
    }

    public void setCertValidity(String certValidity) {
        this.certValidity = certValidity;
    }

    public String getSubjectDn() {
        return subjectDn;
    }

    public void setSubjectDn(String subjectDn) {
        this.subjectDn = subjectDn;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    public String getPublicKeyInfo() {
        return publicKeyInfo;
    }

    public void setPublicKeyInfo(String publicKeyInfo) {
        this.publicKeyInfo = publicKeyInfo;
    }

    public String getAuthorityKeyIdentifier() {
        return authorityKeyIdentifier;
    }

    public void setAuthorityKeyIdentifier(String authorityKeyIdentifier) {
        this.authorityKeyIdentifier = authorityKeyIdentifier;
    }

    public String getAuthorityKeyIdentifierInfo() {
        return authorityKeyIdentifierInfo;
    }

    public void setAuthorityKeyIdentifierInfo(String authorityKeyIdentifierInfo) {
        this.authorityKeyIdentifierInfo = authorityKeyIdentifierInfo;
    }

    public String getAuthorityInformationAccess() {
        return authorityInformationAccess;
    }

    public void setAuthorityInformationAccess(String authorityInformationAccess) {
        this.authorityInformationAccess = authorityInformationAccess;
    }

    public String getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    public void setSubjectKeyIdentifier(String subjectKeyIdentifier) {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
    }

    public String getSubjectAltName() {
        return subjectAltName;
    }

    public void setSubjectAltName(String subjectAltName) {
        this.subjectAltName = subjectAltName;
    }

    public String getCrldp() {
        return crldp;
    }

    public void setCrldp(String crldp) {
        this.crldp = crldp;
    }

    public String getKeyUsage() {
        return keyUsage;
    }

    public void setKeyUsage(String keyUsage) {
        this.keyUsage = keyUsage;
    }

    public String getCertPolicy() {
        return certPolicy;
    }

    public void setCertPolicy(String certPolicy) {
        this.certPolicy = certPolicy;
    }

    public String getCertCps() {
        return certCps;
    }

    public void setCertCps(String certCps) {
        this.certCps = certCps;
    }

    public String getCertUserNotice() {
        return certUserNotice;
    }

    public void setCertUserNotice(String certUserNotice) {
        this.certUserNotice = certUserNotice;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes without escaping. A null field therefore prints
        // as version='null' and cannot be told apart from the text null, and a value that contains
        // a quote makes the output ambiguous. Example: with only serial set to 01, the output
        // begins CertificationInfo{version='null', serial='01', signatureAlgorithm='null'.
        return "CertificationInfo{" +
                "version='" + version + '\'' +
                ", serial='" + serial + '\'' +
                ", signatureAlgorithm='" + signatureAlgorithm + '\'' +
                ", issuerDn='" + issuerDn + '\'' +
                ", certValidity='" + certValidity + '\'' +
                ", subjectDn='" + subjectDn + '\'' +
                ", publicKeyAlgorithm='" + publicKeyAlgorithm + '\'' +
                ", publicKeyInfo='" + publicKeyInfo + '\'' +
                ", authorityKeyIdentifier='" + authorityKeyIdentifier + '\'' +
                ", authorityKeyIdentifierInfo='" + authorityKeyIdentifierInfo + '\'' +
                ", authorityInformationAccess='" + authorityInformationAccess + '\'' +
                ", subjectKeyIdentifier='" + subjectKeyIdentifier + '\'' +
                ", subjectAltName='" + subjectAltName + '\'' +
                ", crldp='" + crldp + '\'' +
                ", keyUsage='" + keyUsage + '\'' +
                ", certPolicy='" + certPolicy + '\'' +
                ", certCps='" + certCps + '\'' +
                ", certUserNotice='" + certUserNotice + '\'' +
                '}';
    }
}
