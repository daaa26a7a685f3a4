/*
 * Stand-in for DreamSecurity's JCaos library, which can't be had here: only the members that
 * 001_pki and 005_tsa call, written from those calls, on the JDK and BouncyCastle.
 */
package com.dreamsecurity.jcaos.x509;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * A certificate read from DER or PEM bytes.
 */
public class X509Certificate {
    private final java.security.cert.X509Certificate certificate;

    private X509Certificate(java.security.cert.X509Certificate certificate) {
        this.certificate = certificate;
    }

    public static X509Certificate getInstance(byte[] encoded) throws CertificateException {
        return new X509Certificate((java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded)));
    }

    public java.security.cert.X509Certificate toCertificate() {
        return certificate;
    }
}
