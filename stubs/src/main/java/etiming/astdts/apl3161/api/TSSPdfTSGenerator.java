/*
 * Stand-in for the eTiming library, a licensed library that can't be had here: only the members
 * that 004_tsa calls. It cannot verify a vendor-issued licence, so it refuses every licence, and
 * every member that needs one refuses too.
 */
package etiming.astdts.apl3161.api;

/**
 * Time-stamps a PDF. The setters keep their values; setInit checks the licence and generateFile
 * lies behind it.
 */
public class TSSPdfTSGenerator {
    private static String tsaKey;
    private static String encryption;
    private static int pkiApiType;
    private static String licensePath;
    private static int timeout;
    private static String gpkiApiLicensePath;
    private static String publicKeyPath;
    private static String privateKeyPath;
    private static String privateKeyPassword;
    private static String tsaId;
    private static String tsaPassword;
    private static String accessLocation;
    private static int attachFlag;
    private static int imprintShape;
    private static double positionX;
    private static double positionY;
    private static int imprintBackground;
    private static boolean retryEnable;

    public static void setTSAKEY(String key) {
        tsaKey = key;
    }

    public static void setEncryption(String type) {
        encryption = type;
    }

    public static void setUsePkiApiType(int type) {
        pkiApiType = type;
    }

    public static void setInit(int timeoutMillis, String license, boolean log) throws Exception {
        timeout = timeoutMillis;
        licensePath = license;
        throw EtimingLicence.refusal(license);
    }

    public static void setInit(String gpkiApiLicense, String publicKey, String privateKey, String privateKeyPw, String license, int timeoutMillis, boolean log) throws Exception {
        gpkiApiLicensePath = gpkiApiLicense;
        publicKeyPath = publicKey;
        privateKeyPath = privateKey;
        privateKeyPassword = privateKeyPw;
        setInit(timeoutMillis, license, log);
    }

    public static void setTSAIDPWD(String id, String password) {
        tsaId = id;
        tsaPassword = password;
    }

    public static void setAccessLocation(String ip, String port) {
        accessLocation = ip + ":" + port;
    }

    public static void setAccessLocation(String url) {
        accessLocation = url;
    }

    public static void setAttachFlag(int flag) {
        attachFlag = flag;
    }

    public static void setImprintShape(int shape) {
        imprintShape = shape;
    }

    public static void setPosition(double x, double y) {
        positionX = x;
        positionY = y;
    }

    public static void setImprintBackground(int background) {
        imprintBackground = background;
    }

    public static void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    public static void generateFile(String destPath, String srcPath, String userPassword, String ownerPassword) throws Exception {
        throw EtimingLicence.refusal(licensePath);
    }
}
