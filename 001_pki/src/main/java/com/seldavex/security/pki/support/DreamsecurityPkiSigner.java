/*
 * Signs PDF hash values and checks signatures through the Dreamsecurity JCAOS and MagicLine
 * libraries. initProperty receives the parsed properties and builds one JCaosCheckCert from the
 * MagicLine path. The JCaos objects this class creates all share that checker. initLoader supplies
 * the CertificationLoader that maps a certificate id to certificate, key and password, and it must
 * be set before any signing call. Signing turns the hex hash into bytes and returns a Base64 PKCS7
 * SignedData, while validation hands the content file and signature to the MagicLine checker.
 */
package com.seldavex.security.pki.support;

import com.dreamsecurity.jcaos.cms.SignedData;
import com.dreamsecurity.jcaos.cms.SignedDataGenerator;
import com.dreamsecurity.jcaos.jce.provider.JCAOSProvider;
import com.dreamsecurity.jcaos.pkcs.PKCS8;
import com.dreamsecurity.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.dreamsecurity.jcaos.util.FileUtil;
import com.dreamsecurity.jcaos.util.encoders.Base64;
import com.dreamsecurity.jcaos.x509.X509Certificate;
import com.dreamsecurity.magicline.JCaosCheckCert;
import com.seldavex.security.pki.entity.Certification;
import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.DreamsecurityPkiProperty;
import com.seldavex.security.pki.entity.DreamsecurityPkiPropertyAdaptor;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;
import com.seldavex.security.pki.service.CertificationLoader;
import com.seldavex.security.pki.util.dreamsecurity.DreamsecuritySupportUtils;
import com.seldavex.security.pki.util.dreamsecurity.JCaos;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DreamsecurityPkiSigner extends AbstractPkiSigner<DreamsecurityPkiPropertyAdaptor, DreamsecurityPkiProperty> {

    private static Logger logger = LoggerFactory.getLogger(DreamsecurityPkiSigner.class);

    private DreamsecurityPkiProperty property;
    /**
     * Built once in initProperty and handed to every JCaos this signer creates, for signing as
     * well as validation.
     */
    private JCaosCheckCert jCaosCheckCert;
    /**
     * Null until initLoader runs. Both signing methods read it without a check.
     */
    private CertificationLoader certificationLoader;

    public DreamsecurityPkiSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    protected void initProperty(DreamsecurityPkiProperty pkiProperty) {
        this.property = pkiProperty;
        // If the MagicLine checker cannot be built, the signer is not built either.
        try {
            this.jCaosCheckCert = new JCaosCheckCert(property.getMagicLinePropertiesPath());
        } catch (Exception e) {
            throw new IllegalStateException("MagicLine checker can't be built", e);
        }
    }

    /**
     * Must run before generateSignValue. Otherwise the lookup there throws inside the try, and the
     * call only logs and returns null.
     */
    protected void initLoader(CertificationLoader certificationLoader) {
        this.certificationLoader = certificationLoader;
    }

    /**
     * Looks up the certificate by signParam's id, lets JCaos read and decrypt its key, turns the
     * hex PDF hash into bytes and returns the Base64 PKCS7 SignedData over them. Any exception on
     * the way, such as an unreadable key, a wrong password or an odd-length hash, is logged and
     * gives null.
     */
    public String generateSignValue(PkiSignParam signParam) {
        String signValue = null;
        JCaos jCaos = null;

        try {
            // A new JCaos is made per call, so the key file is read and decrypted again for every
            // signature.
            jCaos = JCaos.create(certificationLoader.getCertificationByCertId(signParam.getCertId()), jCaosCheckCert);
            String pdfHashValue = signParam.getPdfHashValue();
            // The signed content is the decoded hash bytes themselves, not the PDF.
            byte[] data = DreamsecuritySupportUtils.hashStringToBytes(pdfHashValue);
            signValue = jCaos.generateSignValue(data);
        }catch(Exception e) {
            logger.error("정의 되지 않은 오류 발생!", e);
        }

        return signValue;
    }

    /**
     * Same signing steps as JCaos.generateSignValue, done inline. Errors inside the try print and
     * return null.
     */
    @Deprecated
    public String _generateSignValue(PkiSignParam signParam) {
        String signValue = null;

        String pdfHashValue = signParam.getPdfHashValue();
        Certification certInfo = certificationLoader.getCertificationByCertId(signParam.getCertId());

        // Two hex digits per byte: "0aff" gives {0x0A, (byte)0xFF}. An odd length throws here,
        // outside the try, so the exception propagates instead of returning null.
        byte[] data = DreamsecuritySupportUtils.hashStringToBytes(pdfHashValue);

        try {
            // JCAOSProvider 설치
            JCAOSProvider.installProvider(false);

            // 인증서 로드
            X509Certificate cert = X509Certificate.getInstance(FileUtil
                    .read(certInfo.getCertPath()));

            ////////////////////////////////////////////////////////////////////
            // 개인키 로드
            ////////////////////////////////////////////////////////////////////
            // PKCS8PrivateKeyInfo형으로 변경한다.
            PKCS8PrivateKeyInfo key = null;
            // 개인키를 로드 한다.
            byte[] privateKeyBytes = FileUtil.read(certInfo.getKeyPath());
            // getBytes() uses the platform default charset, so a non-ASCII password yields
            // different key bytes on hosts with different defaults.
            PKCS8 pkcs8 = new PKCS8(certInfo.getPassword().getBytes());
            key = pkcs8.decrypt(privateKeyBytes);

            // SignedDataGen선언
            SignedDataGenerator generator = new SignedDataGenerator("PKCS7");
            // data(변환된 바이트 정보 - 서명할 원본정보)
            generator.setContent(data);
            // SignedDataGenerator를 이용해서 SignedData 생성
            SignedData signedData = generator.generate(cert, key, "SHA256");

            // SignedData객체 정보를 byte[]로 변환해서 signedDataBytes변수에 담는다.
            byte[] signedDataBytes = signedData.getEncoded();

            // byte[]를 Base64형태로 부호화해서 Base64 byte[]로 나타냄 후 String으로 변환.
            signValue = new String(Base64.encode(signedDataBytes));
        } catch (Exception e) {
            System.out.println("에러메세지(상세) :" + e.getMessage());
            e.printStackTrace();
            return null;
        }

        return signValue;
    }

    /**
     * Reads the whole content file into memory and has a certificate-less JCaos check the Base64
     * signature against it, giving S, M or F. An unreadable file or any other failure returns
     * null, so callers must handle null next to the three results.
     */
    public PkiResult validation(PkiValidationParam validationParam) throws UnsupportedVersionException {
        try {
            byte[] content = FileUtils.readFileToByteArray(new File(validationParam.getContentsPath()));
            // Verifying needs no certificate or key, so only the checker is set.
            JCaos jCaos = JCaos.create(jCaosCheckCert);
            return jCaos.isValid(content,validationParam.getSignValue());
        } catch (IOException e) {
            logger.error("파일을 찾을 수 없거나 읽을 수 없습니다." , e);
            return null;
        } catch (Exception e) {
            logger.error("정의 되지 않은 오류 발생!", e);
            return null;
        }
    }

    public boolean verifyIdentity(PkiIdentityVerifyParam identityVerifyParam) {
        return false;
    }

    public CertificationInfo extractCertificationInfo(String signValue) {
        return null;
    }

}
