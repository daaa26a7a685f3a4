/*
 * Stand-in for the eTiming library, a licensed library that can't be had here: only the members
 * that 004_tsa calls. It cannot verify a vendor-issued licence, so it refuses every licence, and
 * every member that needs one refuses too.
 */
package etiming.astdts.apl3161.api;

import java.util.List;

/**
 * Validates a PDF's time-stamps. The setters keep their values; setInit checks the licence and
 * the validation members lie behind it.
 */
public class TSSPdfTSTValidator {
    private static String encryption;
    private static String tsaKey;
    private static String certPath;
    private static int crlCertType;
    private static String crlPath;
    private static String licensePath;

    public static void setEncryption(String type) {
        encryption = type;
    }

    public static void setTSAKEY(String key) {
        tsaKey = key;
    }

    public static void setInit(String caCertsPath, int crlType, String crl, String license) throws Exception {
        certPath = caCertsPath;
        crlCertType = crlType;
        crlPath = crl;
        licensePath = license;
        throw EtimingLicence.refusal(license);
    }

    public static int validatorFile(String pdfPath, String userPassword, String ownerPassword) throws Exception {
        throw EtimingLicence.refusal(licensePath);
    }

    public static List<byte[]> getStampTokenTime(String pdfPath, String userPassword, String ownerPassword) throws Exception {
        throw EtimingLicence.refusal(licensePath);
    }

    public static String getStampTotPosi(String pdfPath, String userPassword, String ownerPassword) throws Exception {
        throw EtimingLicence.refusal(licensePath);
    }
}
