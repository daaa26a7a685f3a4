/*
 * Stand-in for the CrossCert toolkit, a licensed native library that can't be had here: only
 * the members that 003_pki calls. It cannot verify a vendor-issued licence, so it refuses every
 * licence, and every member that needs one refuses too.
 */
package com.crosscert;

import com.crosscert.exception.InitializeException;
import com.crosscert.exception.USToolkitException;

/**
 * The toolkit's entry point. The vendor's native library (the placeholder resource
 * crosscert/libUSToolkit.so, which Justoolkit copies out) is never loaded.
 */
public class justoolkit {

    public void init(String license) throws InitializeException {
        throw new InitializeException("licence refused: the stand-in toolkit cannot verify a vendor licence (length " + license.length() + ")");
    }

    /**
     * Releases nothing and never throws.
     */
    public void finish() {
    }

    private static USToolkitException unlicensed() {
        return new USToolkitException("toolkit not initialised: no licence was accepted");
    }

    public byte[] UTIL_HexStringToBin(String hex) throws USToolkitException {
        throw unlicensed();
    }

    public String UTIL_Base64Encode(byte[] data) throws USToolkitException {
        throw unlicensed();
    }

    public byte[] UTIL_Base64Decode(String data) throws USToolkitException {
        throw unlicensed();
    }

    public byte[] CMS_SignedDataWithHash(int signType, int hashAlgorithm, int option, byte[] cert, byte[] privateKey, byte[] password, byte[] hash) throws USToolkitException {
        throw unlicensed();
    }

    public boolean CMS_VerifySignedDataWithContent(byte[] content, byte[] signedData) throws USToolkitException {
        throw unlicensed();
    }

    public byte[] CMS_GetCertWithSignedData(int index, byte[] signedData) throws USToolkitException {
        throw unlicensed();
    }

    public long CERT_Init(byte[] cert) throws USToolkitException {
        throw unlicensed();
    }

    public void CERT_Finalize(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public boolean CERT_VerifyVID(byte[] cert, byte[] rValue, String ssn) throws USToolkitException {
        throw unlicensed();
    }

    public boolean CERT_VerifyCertificate(int option, byte[] cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetVersion(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetSerial(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetSignatureAlgorithm(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetIssuerDN(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCertValidityNotBefore(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCertValidityNotAfter(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetSubjectDN(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetPublicKeyAlgorithm(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetPublicKeyInfo(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetAuthorityKeyIdentifier(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetAuthorityKeyIdentifierInfo(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetAuthorityInformationAccess(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetSubjectKeyIdentifier(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetSubjectAltName(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCRLDP(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetKeyUsage(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCertPolicy(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCertCPS(long cert) throws USToolkitException {
        throw unlicensed();
    }

    public String CERT_GetCertUserNotice(long cert) throws USToolkitException {
        throw unlicensed();
    }
}
