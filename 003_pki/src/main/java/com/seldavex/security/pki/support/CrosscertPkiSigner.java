/*
 * Signs PDF hashes, verifies signatures, checks signer identity and reads certificate fields
 * through a native Crosscert toolkit object. The constructor hands the property text to the base
 * class; initProperty builds the toolkit from the native library path and loads the license, and
 * initLoader supplies the CertificationLoader. Those two must have run before any public method,
 * since the toolkit, license and loader they set are shared by every call. Each operation wraps
 * its toolkit calls in init(license) and a finally-block finish(). Failures inside that work are
 * logged or printed and become a null, F, false or partly filled result instead of an exception.
 */
package com.seldavex.security.pki.support;

import com.crosscert.exception.InitializeException;
import com.crosscert.exception.USToolkitException;
import com.crosscert.justoolkit;
import com.seldavex.security.pki.entity.Certification;
import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.CrosscertPkiProperty;
import com.seldavex.security.pki.entity.CrosscertPkiPropertyAdaptor;
import com.seldavex.security.pki.entity.PkiIdentityVerifyParam;
import com.seldavex.security.pki.entity.PkiResult;
import com.seldavex.security.pki.entity.PkiSignParam;
import com.seldavex.security.pki.entity.PkiValidationParam;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;
import com.seldavex.security.pki.service.CertificationLoader;
import com.seldavex.security.pki.util.PkiUtils;
import com.seldavex.security.pki.util.crosscert.Justoolkit;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrosscertPkiSigner extends AbstractPkiSigner<CrosscertPkiPropertyAdaptor, CrosscertPkiProperty> {

    private static final Logger logger = LoggerFactory.getLogger(CrosscertPkiSigner.class);

    /**
     * Created once in initProperty and reused by every operation, each of which calls init with
     * the license before its work and finish afterwards.
     */
    private justoolkit USToolkit;
    /**
     * License text read once from the configured path and passed to every init call.
     */
    private String USToolkitLicense;

    private PkiUtils pkiUtils = PkiUtils.create();

    // 실제로 Crosscert PKI를 평가 Property 정보
    private CrosscertPkiProperty property;

    private CertificationLoader certificationLoader;

    /**
     * Pipe-separated allow list read by isAllowedPolicy; the trailing pipe adds no empty entry
     * because String.split drops trailing empty strings.
     */
    private String policies = "1.2.410.200004.5.2.1.2|1.2.410.200004.5.1.1.5|1.2.410.200005.1.1.1|1.2.410.200004.5.4.1.1|1.2.410.200012.1.1.1|1.2.410.200004.5.2.1.1|1.2.410.200004.5.1.1.7|1.2.410.200005.1.1.5|1.2.410.200004.5.4.1.2|1.2.410.200012.1.1.3|";


    public CrosscertPkiSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    protected void initProperty(CrosscertPkiProperty crosscertPkiProperty) {
        this.property = crosscertPkiProperty;
        // The toolkit is built from the native library path before the license is read, and both
        // paths come from the property.
        this.USToolkit = Justoolkit.create(property.getNativeLibraryPath());
        USToolkitLicense = Justoolkit.getLicenseFromPath(property.getLicensePath());
        // A trial init followed by finish checks the license at setup; a failure is only logged,
        // so setup continues and each later operation retries init and reports its own failure.
        try {
            logger.debug("라이센스 초기화 시도");
            USToolkit.init(USToolkitLicense);
            USToolkit.finish();
        } catch (InitializeException e) {
            logger.error("Crosscert justoolkit license 초기화에 실패 하였습니다. licensePath : {}", property.getLicensePath(), e);
        }
    }

    /**
     * Stores the loader that generateSignValue uses to turn a cert id into certificate path, key
     * path and password.
     */
    protected void initLoader(CertificationLoader certificationLoader) {
        this.certificationLoader = certificationLoader;
    }

    /**
     * Returns the Base64 text of CMS signed data built over an already computed hex hash, or null
     * when anything inside the try fails. The loader lookup sits outside the try, so its
     * exceptions reach the caller. A null certInfo fails inside the try and ends in the generic
     * catch.
     */
    public String generateSignValue(PkiSignParam signParam) {
        String signValue = null;
        String pdfHashValue = signParam.getPdfHashValue();
        Certification certInfo = certificationLoader.getCertificationByCertId(signParam.getCertId());

        try {
            USToolkit.init(USToolkitLicense);

            // 사용자 알고리즘, 인증서,개인키
            byte[] signCert = FileUtils.readFileToByteArray(new File(certInfo.getCertPath()));
            byte[] SignPrikey = FileUtils.readFileToByteArray(new File(certInfo.getKeyPath()));
            // The password is turned into bytes with the platform default charset.
            byte[] certPassword = certInfo.getPassword().getBytes();
            // The hash arrives as hex text and becomes raw bytes, e.g. "0aff" turns into the two
            // bytes 0x0A and 0xFF.
            byte[] signHashValue = USToolkit.UTIL_HexStringToBin(pdfHashValue);

            // SignedDataWithHash 생성
            byte[] signedData = USToolkit.CMS_SignedDataWithHash(1100, 71, 221, signCert, SignPrikey, certPassword, signHashValue);
            signValue = USToolkit.UTIL_Base64Encode(signedData);
            
            logger.debug("SignedDataP7NoContent 생성 성공");

            logger.debug("SignedDataP7NoContent Base64 생성 성공");
        } catch (InitializeException e) {
            logger.error("Crosscert justoolkit license 초기화에 실패 하였습니다.", e);
        } catch (USToolkitException e) {
            logger.error("서명에 필요한 정보가 올바르지 않거나 서명값 생성에 실패 하였습니다. Certification Info [CertPath : {}" + "KeyPath : {}]", certInfo.getCertPath(), certInfo.getKeyPath(), e);
        } catch (Exception e) {
            logger.error("정의 되지 않은 오류", e);
        } finally {
            // Runs on every path, including after a failed init, so each init is paired with a
            // finish.
            USToolkit.finish();
        }
        return signValue;
    }


    /**
     * Reads the original content from disk and checks the Base64 signed data against it. The
     * result is S when the toolkit reports a match, M when it does not, and F after any exception,
     * which is printed to standard error rather than logged.
     */
    public PkiResult validation(PkiValidationParam validationParam) throws UnsupportedVersionException {
        try {
            USToolkit.init(USToolkitLicense);

            byte[] content = FileUtils.readFileToByteArray(new File(validationParam.getContentsPath()));
            byte[] signedData = USToolkit.UTIL_Base64Decode(validationParam.getSignValue());
            boolean isValid = USToolkit.CMS_VerifySignedDataWithContent(content, signedData);

            if (isValid) {
                return PkiResult.S;
            } else {
                return PkiResult.M;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InitializeException e) {
            e.printStackTrace();
        } catch (USToolkitException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            USToolkit.finish();
        }
        return PkiResult.F;
    }

    /**
     * Returns true only when both the identity check on the r value and the certificate validation
     * succeed. A certificate whose policy is not on the allow list skips both checks and leaves
     * the result false.
     */
    public boolean verifyIdentity(PkiIdentityVerifyParam identityVerifyParam) {
        boolean bVerifyRvalue = false;
        boolean bVerifyCert = false;
        try {
            USToolkit.init(USToolkitLicense);

            String B64SignedData = identityVerifyParam.getSignValue();
            String HEXRvalue = identityVerifyParam.getrValue();
            String ssn = identityVerifyParam.getSsn();

            byte[] BinSigndata = USToolkit.UTIL_Base64Decode(B64SignedData);
            byte[] signedCert = USToolkit.CMS_GetCertWithSignedData(0, BinSigndata);

            // The certificate handle is finalized right after its policy is read; the checks below
            // work on the raw certificate bytes.
            long certobj = USToolkit.CERT_Init(signedCert);
            // The policy text is compared as a whole against single list entries, so anything
            // beyond exactly one listed OID is rejected.
            String UserCertOID = USToolkit.CERT_GetCertPolicy(certobj).toString();
            USToolkit.CERT_Finalize(certobj);

            if (isAllowedPolicy(UserCertOID)) {
                byte[] BinRvalue = USToolkit.UTIL_HexStringToBin(HEXRvalue);
                // The hex r value is checked together with the SSN against the certificate. A
                // failed identity check does not skip the certificate validation below, but it
                // still makes the method return false.
                bVerifyRvalue = USToolkit.CERT_VerifyVID(signedCert, BinRvalue, ssn);
                if (bVerifyRvalue) {
                    logger.info("인증서 본인확인 성공");
                } else {
                    logger.error("인증서 본인확인 실패");
                }
                bVerifyCert =
                        this.USToolkit.CERT_VerifyCertificate(
                                1202, signedCert);
                if (bVerifyCert) {
                    logger.info("인증서 유효성 검증 성공");
                } else {
                    logger.error("인증서 유효성 검증 실패");
                }
                logger.info("Ustoolkit 종료 ");
                USToolkit.finish();
            } else {
                logger.warn("허용된 정책의 OID 인증서가 아닙니다.");
            }
        } catch (InitializeException e) {
            logger.error("Crosscert justoolkit license 초기화에 실패 하였습니다.", e);
        } catch (USToolkitException e) {
            logger.error("서명에 필요한 정보가 올바르지 않거나 서명값 생성에 실패 하였습니다.", e);
        } catch (Exception e) {
            logger.error("정의 되지 않은 오류", e);
        } finally {
            USToolkit.finish();
        }
        return bVerifyRvalue && bVerifyCert;
    }

    /**
     * Exact whole-entry match against the split list; a value that is only a prefix of a listed
     * entry returns false. Null or empty input returns false before any split.
     */
    private boolean isAllowedPolicy(String oid) {
        if (oid == null || oid.isEmpty()) {
            return false;
        }
        return Arrays.asList(policies.split("\\|")).contains(oid);
    }

    /**
     * Collects certificate fields into a string map and converts that map with PkiUtils. On
     * failure the map may be empty or hold only the fields read before the error, and it is still
     * converted and returned.
     */
    public CertificationInfo extractCertificationInfo(String signValue) {
        Map<String, String> certificationInfo = new HashMap<>();

        try {
            USToolkit.init(USToolkitLicense);

            byte[] BinSigndata = USToolkit.UTIL_Base64Decode(signValue);
            byte[] signedCert = USToolkit.CMS_GetCertWithSignedData(0, BinSigndata);
            long certobj = USToolkit.CERT_Init(signedCert);
            // The certificate handle is released whether or not every field could be read.
            try {
                certificationInfo.put("version", USToolkit.CERT_GetVersion(certobj));
                certificationInfo.put("serial", USToolkit.CERT_GetSerial(certobj));
                certificationInfo.put("signatureAlgorithm", USToolkit.CERT_GetSignatureAlgorithm(certobj));
                certificationInfo.put("issuerDn", USToolkit.CERT_GetIssuerDN(certobj));
                // Validity is stored as one value: the not-before and not-after texts joined by "
                // - ".
                certificationInfo.put("certValidity", USToolkit.CERT_GetCertValidityNotBefore(certobj) + " - " +
                        USToolkit.CERT_GetCertValidityNotAfter(certobj));
                certificationInfo.put("subjectDn", USToolkit.CERT_GetSubjectDN(certobj));

                certificationInfo.put("publicKeyAlgorithm", USToolkit.CERT_GetPublicKeyAlgorithm(certobj));
                certificationInfo.put("publicKeyInfo", USToolkit.CERT_GetPublicKeyInfo(certobj));
                certificationInfo.put("authorityKeyIdentifier", USToolkit.CERT_GetAuthorityKeyIdentifier(certobj));
                certificationInfo.put("authorityKeyIdentifierInfo", USToolkit.CERT_GetAuthorityKeyIdentifierInfo(certobj));
                certificationInfo.put("authorityInformationAccess", USToolkit.CERT_GetAuthorityInformationAccess(certobj));
                certificationInfo.put("subjectKeyIdentifier", USToolkit.CERT_GetSubjectKeyIdentifier(certobj));
                certificationInfo.put("subjectAltName", USToolkit.CERT_GetSubjectAltName(certobj));
                certificationInfo.put("crldp", USToolkit.CERT_GetCRLDP(certobj));
                certificationInfo.put("keyUsage", USToolkit.CERT_GetKeyUsage(certobj));
                certificationInfo.put("certPolicy", USToolkit.CERT_GetCertPolicy(certobj));
                certificationInfo.put("certCps", USToolkit.CERT_GetCertCPS(certobj));
                certificationInfo.put("certUserNotice", USToolkit.CERT_GetCertUserNotice(certobj));
            } finally {
                USToolkit.CERT_Finalize(certobj);
            }

        } catch (InitializeException e) {
            logger.error("Crosscert justoolkit license 초기화에 실패 하였습니다.", e);
        } catch (Exception e) {
            logger.error("정의 되지 않은 오류", e);
        } finally {
            USToolkit.finish();
        }
        // Reached after errors as well, so callers get an object built from whatever fields were
        // read.
        return pkiUtils.convertToCertificationInfo(certificationInfo);
    }
}
