/*
 * Holds the Amano TSA settings read by AmanoServiceFactory and DefaultAmanoService. Inherited
 * template fields such as description, enable and the support flags sit beside one nested
 * AmanoTsaKeys object, and each Amano-specific getter reads straight through that object, with the
 * crosscert values one level deeper in CrossCertKeys. The class declares no setters or
 * constructor, so instances come from AmanoTsaPropertyAdaptor, which hands the raw contents to
 * TsaPropertyUtils. If the amano object is absent, every getter that reads through it throws
 * NullPointerException.
 */
package com.seldavex.security.tsa.entity;

public class AmanoTsaProperty extends TsaPropertyTemplate {
    private AmanoTsaKeys amano;

    public AmanoTsaKeys getAmano() {
        return amano;
    }

    /**
     * Two descriptions exist: this one comes from the nested keys, while getDescription returns
     * the inherited template field.
     */
    public String getAmanoDescription() {
        return amano.description;
    }

    public String getDescription() {
        return description;
    }

    public String getSignUrl() {
        return amano.signUrl;
    }

    public String getVerifyUrl() {
        return amano.verifyUrl;
    }

    public String getLicensePath() {
        return amano.licensePath;
    }

    public String getOwnerPassword() {
        return amano.ownerPassword;
    }

    public String getUserPassword() {
        return amano.userPassword;
    }

    public boolean isRetryEnable() {
        return amano.retryEnable;
    }

    public String getTsaKey() {
        return amano.tsaKey;
    }

    public String getEncryption() {
        return amano.encryption;
    }

    public AmanoConstants getPkiApiType() {
        return amano.pkiApiType;
    }

    public AmanoConstants getAttachFlag() {
        return amano.attachFlag;
    }

    public AmanoConstants getImprintShape() {
        return amano.imprintShape;
    }

    public AmanoConstants getImprintBackground() {
        return amano.imprintBackground;
    }

    public double getImprintPositionX() {
        return amano.imprintPositionX;
    }

    public double getImprintPositionY() {
        return amano.imprintPositionY;
    }

    public String getCertPath() {
        return amano.certPath;
    }

    public AmanoConstants getCrlCertType() {
        return amano.crlCertType;
    }

    /**
     * Needs crosscertSettings to be present; DefaultAmanoService calls these four only when the
     * TSA key is "CROSS.TSA".
     */
    public String getCrosscertIp() {
        return amano.crosscertSettings.crosscertIp;
    }

    public String getCrosscertPort() {
        return amano.crosscertSettings.crosscertPort;
    }

    public String getCrosscertId() {
        return amano.crosscertSettings.crosscertId;
    }

    public String getCrosscertPwd() {
        return amano.crosscertSettings.crosscertPwd;
    }

    /**
     * AmanoServiceFactory treats these four values as one group: all non-empty selects the GPKI
     * local service, and any other mix falls back to DefaultAmanoService.
     */
    public String getGpkiApiLicensePath() {
        return amano.gpkiApiLicensePath;
    }

    public String getPublicKeyPath() {
        return amano.publicKeyPath;
    }

    public String getPrivateKeyPath() {
        return amano.privateKeyPath;
    }

    public String getPrivateKeyPassword() {
        return amano.privateKeyPassword;
    }

    /**
     * Nested settings object whose private fields have no accessors of their own, so outside code
     * reaches them only through the outer getters.
     */
    private static class AmanoTsaKeys {
        // - description
        private String description;
        // - signUrl
        private String signUrl;
        // - verifyUrl
        private String verifyUrl;
        // - licensePath
        private String licensePath;

        // - PDF 문서 비밀번호
        private String ownerPassword;
        private String userPassword;

        // - retry
        private boolean retryEnable;

        // - client info
        private String tsaKey;

        // - 암호화 방식
        // - with ETIMING_TYPE_A | ETIMING_TYPE_B
        private String encryption;

        // -  Pki api type
        // - with AmanoConstants.GPKI_API | NPKI_API | KICA_API
        private AmanoConstants pkiApiType;
        // -  AttachFlag type
        // - with AmanoConstants.AUTO | ATTACH | EMBEDED
        private AmanoConstants attachFlag;
        // -  ImprintShape type
        // - with AmanoConstants.KOSCOM_CIRCULAR | KOSCOM_RECTANGULAR | KFTC_CIRCULAR | KFTC_RECTANGULAR | GPKI_CIRCULAR | GPKI_RECTANGULAR | KICA_CIRCULAR | KICA_RECTANGULAR | CROSSCERT_CIRCULAR | CROSSCERT_RECTANGULAR;
        private AmanoConstants imprintShape;
        // -  ImprintBackground type
        // - with AmanoConstants.OPAQUE | TRANSPARENT | SEMI_TRANSPARENT;
        private AmanoConstants imprintBackground;

        /**
         * Imprint coordinates handed unchanged to TSSPdfTSGenerator.setPosition.
         */
        private double imprintPositionX;
        private double imprintPositionY;

        // - Cert Path
        private String certPath;
        // - TSA Certificate revocation check
        // - with AmanoConstants.CRL_CERT_NONE | CRL_CERT_INFO | CRL_LOCAL_PATH | CRL_REMOTE_HTTP | CRL_REMOTE_LDAP;
        private AmanoConstants crlCertType;


        // - CrossCert
        private CrossCertKeys crosscertSettings;

        private String gpkiApiLicensePath;
        private String publicKeyPath;
        private String privateKeyPath;
        private String privateKeyPassword;
    }

    /**
     * The port is kept as a String and passed as such, together with the IP, to setAccessLocation.
     */
    private static class CrossCertKeys {
        private String crosscertIp;
        private String crosscertPort;
        private String crosscertId;
        private String crosscertPwd;
    }

    /**
     * The nested object prints through Object.toString because AmanoTsaKeys does not override it,
     * so its URLs and passwords do not appear in this text, which DefaultAmanoService writes to
     * the debug log.
     */
    @Override
    public String toString() {
        return "{" +
                "amano=" + amano +
                ", description='" + description + '\'' +
                ", enable=" + enable +
                ", enableType='" + enableType + '\'' +
                ", supportWindow=" + supportWindow +
                ", supportLinux=" + supportLinux +
                ", supportCount=" + supportCount +
                '}';
    }
}
