/*
 * Wraps one signing identity and a MagicLine checker for Dreamsecurity PKCS7 work. create reads
 * the certificate and decrypts the PKCS8 key when given a Certification, or keeps only the checker
 * for verification. generateSignValue puts given bytes in a SHA256 PKCS7 SignedData and returns it
 * as Base64. isValid passes signature and content to the checker and maps its integer code through
 * JCaosResult to S, M or F. _isValid instead compares digests itself through reflection on
 * SignedData and checks the signature with Bouncy Castle.
 */
package com.seldavex.security.pki.util.dreamsecurity;

import com.dreamsecurity.jcaos.asn1.ASN1OctetString;
import com.dreamsecurity.jcaos.asn1.DERObjectIdentifier;
import com.dreamsecurity.jcaos.asn1.DEROctetString;
import com.dreamsecurity.jcaos.asn1.b.F;
import com.dreamsecurity.jcaos.asn1.b.G;
import com.dreamsecurity.jcaos.asn1.b.I;
import com.dreamsecurity.jcaos.asn1.b.b;
import com.dreamsecurity.jcaos.cms.SignedData;
import com.dreamsecurity.jcaos.cms.SignedDataGenerator;
import com.dreamsecurity.jcaos.pkcs.PKCS8;
import com.dreamsecurity.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.dreamsecurity.jcaos.util.FileUtil;
import com.dreamsecurity.jcaos.util.encoders.Base64;
import com.dreamsecurity.jcaos.x509.X509Certificate;
import com.dreamsecurity.magicline.JCaosCheckCert;
import com.seldavex.security.pki.entity.Certification;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.util.dreamsecurity.entity.JCaosResult;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCaos {
    private static Logger logger = LoggerFactory.getLogger(JCaos.class);

    JCaosCheckCert jCaosCheckCert;
    /**
     * cert and key stay null when no Certification is given, so such an instance has nothing to
     * sign with.
     */
    X509Certificate cert = null;
    PKCS8PrivateKeyInfo key = null;

    /**
     * Reads the key bytes, then the certificate, then decrypts the key with the password's
     * default-charset bytes. Any failure propagates out through create.
     */
    private JCaos(Certification certInfo, JCaosCheckCert jCaosCheckCert) throws Exception {
        if(certInfo != null) {
            byte[] privateKeyBytes = FileUtil.read(certInfo.getKeyPath());
            PKCS8 pkcs8 = new PKCS8(certInfo.getPassword().getBytes());
            cert = X509Certificate.getInstance(FileUtil
                    .read(certInfo.getCertPath()));
            key = pkcs8.decrypt(privateKeyBytes);
        }

        this.jCaosCheckCert = jCaosCheckCert;
    }

    /**
     * Verification-only instance: no certificate or key file is read.
     */
    public static JCaos create(JCaosCheckCert jCaosCheckCert) throws Exception {
        return create(null, jCaosCheckCert);
    }

    /**
     * Logs a fixed message without the exception, then rethrows it unchanged so callers still see
     * the original cause.
     */
    public static JCaos create(Certification certInfo, JCaosCheckCert jCaosCheckCert) throws Exception {
        JCaos jCaos = null;
        try {
            jCaos = new JCaos(certInfo, jCaosCheckCert);
        }catch(Exception e) {
            logger.error("Dreamsecurity 서명 모듈 초기화 실패");
            throw e;
        }
        return jCaos;
    }

    /**
     * Signs whatever bytes contentFileToHashBytes returns for the path, not the file itself.
     */
    public String generateSignValue(String contentsPath) throws Exception {
       return generateSignValue(DreamsecuritySupportUtils.contentFileToHashBytes(contentsPath));
    }

    /**
     * Content goes in as given, with SHA256 named as the algorithm. cert and key come from the
     * constructor, so an instance created without a Certification has none to pass.
     */
    public String generateSignValue(byte[] content) throws Exception {
        SignedDataGenerator generator = new SignedDataGenerator("PKCS7");
        // content(변환된 바이트 정보 - 서명할 원본정보)
        generator.setContent(content);
        // SignedDataGenerator를 이용해서 SignedData 생성
        SignedData signedData = generator.generate(cert, key, "SHA256");
        // SignedData객체 정보를 byte[]로 변환해서 signedDataBytes변수에 담는다.
        byte[] signedDataBytes = signedData.getEncoded();
        // byte[]를 Base64형태로 부호화해서 Base64 byte[]로 나타냄 후 String으로 변환.
        return new String(Base64.encode(signedDataBytes));
    }

    /**
     * isValid is tested before isModified, so a code that reads as both counts as S. Anything else
     * is F, with the checker's message logged.
     */
    public PkiResult isValid(byte[] content, String signValue) throws IOException {
        int iResult = jCaosCheckCert.checkCert(signValue, content);

        JCaosResult result = JCaosResult.from(iResult);

        if(result.isValid()) {
            logger.info("sign valid check passed");
            return PkiResult.S;
        } else if(result.isModified()) {
            logger.info("sign valid check has been failed. content modified");
            return PkiResult.M;
        } else {
            logger.error("signValue is not valid! error msg : {}", result.getMessage());
            return PkiResult.F;
        }
    }


    /**
     * Returns F by default, M when the first signer's message digest differs from the one computed
     * over content, and S when they match and the signature checks with the signer's certificate.
     */
    @Deprecated
    public PkiResult _isValid(byte[] content, String signValue) throws IOException {
        // F remains the result on every path that never reaches the digest comparison, and on any
        // exception.
        PkiResult pkiResult = PkiResult.F;

        // Decoding happens before the try, so malformed Base64 or SignedData throws to the caller
        // instead of giving F.
        SignedData signedData = SignedData.getInstance(Base64.decode(signValue));

        try {
            // SignedData 내부 필드/메서드는 라이브러리에서 난독화된 이름이므로 리플렉션으로 접근한다.
            Field fieldA = SignedData.class.getDeclaredField("a");
            fieldA.setAccessible(true);
            G signedContent = (G)fieldA.get(signedData);

            Field fieldB = SignedData.class.getDeclaredField("b");
            fieldB.setAccessible(true);
            fieldB.set(signedData, "PKCS7");

            Method methodA = SignedData.class.getDeclaredMethod("a", DERObjectIdentifier.class, byte[].class);
            methodA.setAccessible(true);

            DERObjectIdentifier digestOid = signedContent.c().a();
            byte[] computedDigest = (byte[]) methodA.invoke(signedData, digestOid, content);

            I signerInfo = signedContent.g().a(0);
            if(signerInfo.d() != null) {
                b digestAttribute = signerInfo.d().a(F.e);
                if(digestAttribute != null) {
                    ASN1OctetString inDigest = DEROctetString.getInstance(digestAttribute.b().get(0));
                    byte[] inContentDigest = inDigest.getOctets();

                    MessageDigest digest = MessageDigest.getInstance(signerInfo.c().getString());

                    logger.info("messageDigest from sign : {} " , DreamsecuritySupportUtils.hashBytesToString(inContentDigest));
                    logger.info("messageDigest from original : {} " , DreamsecuritySupportUtils.hashBytesToString(computedDigest));

                    // MessageDigest.isEqual compares length and every byte. A mismatch is reported
                    // as M without checking the signature at all.
                    if (!MessageDigest.isEqual(inContentDigest, computedDigest)) {
                        logger.warn("messageDigest verify failed.");
                        pkiResult = PkiResult.M;
                    }else{
                        // S only when the signature also checks with the signer's certificate it carries.
                        CMSSignedData cms = new CMSSignedData(signedData.getEncoded());
                        // Takes the first signer Bouncy Castle reports. With no signers, next()
                        // throws and the catch leaves F.
                        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
                        // When no embedded certificate matches the signer id, next() throws and
                        // the result stays F.
                        X509CertificateHolder signerCert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
                        if (signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCert))) {
                            pkiResult = PkiResult.S;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logger.error("JCaos verify exception occurred!");
        }

        return pkiResult;
    }

}
