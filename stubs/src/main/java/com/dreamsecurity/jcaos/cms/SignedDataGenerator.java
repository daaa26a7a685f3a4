/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.cms;

import com.dreamsecurity.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.dreamsecurity.jcaos.x509.X509Certificate;
import com.seldavex.security.stubs.Cms;

/**
 * Makes a SignedData that carries the content and the signer's certificate. Only "PKCS7" with
 * "SHA256" is offered.
 */
public class SignedDataGenerator {
    private final String type;
    private byte[] content;

    public SignedDataGenerator(String type) {
        this.type = type;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public SignedData generate(X509Certificate cert, PKCS8PrivateKeyInfo key, String digest) throws Exception {
        if (!"PKCS7".equals(type) || !"SHA256".equals(digest)) {
            throw new IllegalArgumentException("unsupported: " + type + " with " + digest);
        }
        return SignedData.getInstance(Cms.sign(content, cert.toCertificate(), key.toPrivateKey()));
    }
}
