/*
 * Stand-in: the CMS (PKCS#7) SignedData that every PKI stand-in here (sign server, DreamSecurity
 * JCaos and MagicLine) makes and checks in place of a vendor's signature, on BouncyCastle.
 */
package com.seldavex.security.stubs;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A sign value is a SignedData that carries the signed bytes and the signer's certificate, made
 * with SHA-256. check answers with MagicLine's codes: 0 valid, 200 the carried bytes are not the
 * SHA-256 of the contents, 300 the signature fails, 400/500 the certificate is not yet valid or
 * expired.
 */
public final class Cms {
    public static final int VALID = 0;
    public static final int MODIFIED = 200;
    public static final int VERIFY_FAILED = 300;
    public static final int NOT_YET_VALID = 400;
    public static final int EXPIRED = 500;

    private Cms() {
    }

    public static byte[] sign(byte[] content, X509Certificate cert, PrivateKey key) throws Exception {
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key), cert));
        generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
        return generator.generate(new CMSProcessableByteArray(content), true).getEncoded();
    }

    public static int check(byte[] signedData, byte[] contents) {
        try {
            CMSSignedData cms = new CMSSignedData(signedData);
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            X509Certificate cert = signerCertificate(cms, signer);
            cert.checkValidity();
            if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert))) {
                return VERIFY_FAILED;
            }
            byte[] carried = (byte[]) cms.getSignedContent().getContent();
            return Arrays.equals(carried, Stamp.sha256(contents)) ? VALID : MODIFIED;
        } catch (CertificateNotYetValidException e) {
            return NOT_YET_VALID;
        } catch (CertificateExpiredException e) {
            return EXPIRED;
        } catch (Exception e) {
            return VERIFY_FAILED;
        }
    }

    public static X509Certificate signerCertificate(byte[] signedData) throws Exception {
        CMSSignedData cms = new CMSSignedData(signedData);
        return signerCertificate(cms, cms.getSignerInfos().getSigners().iterator().next());
    }

    @SuppressWarnings("unchecked")
    private static X509Certificate signerCertificate(CMSSignedData cms, SignerInformation signer) throws Exception {
        X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
        return new JcaX509CertificateConverter().getCertificate(holder);
    }

    /**
     * A certificate for subject CN=cn over the key pair's public key, signed by its private key and
     * valid from a day ago for a year.
     */
    public static X509Certificate issue(String cn, String issuer, KeyPair keyPair) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer),
                BigInteger.valueOf(now), new Date(now - TimeUnit.DAYS.toMillis(1)), new Date(now + TimeUnit.DAYS.toMillis(365)),
                new X500Name("CN=" + cn), keyPair.getPublic());
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
    }
}
