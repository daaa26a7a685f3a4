package com.seldavex.security.tsa.entity.http;

/**
 * Outcome of an init call. Paths are set only for SUCCEED; every other status leaves both null.
 */
public class InitResponse {

    private String signPath;
    private String verifyPath;
    private final InitStatus status;

    private InitResponse(InitStatus status) {
        this.status = status;
    }

    private InitResponse(String signPath, String verifyPath) {
        // Chains so the final status is always SUCCEED whenever paths are present.
        this(InitStatus.SUCCEED);
        this.signPath = signPath;
        this.verifyPath = verifyPath;
    }

    /**
     * The arguments are stored as the sign and verify paths.
     */
    public static InitResponse from(String signUrl, String verifyUrl) {
        return new InitResponse(signUrl, verifyUrl);
    }

    public static InitResponse fileNotExist() {
        return new InitResponse(InitStatus.FILE_NOT_EXIST);
    }

    /**
     * The throwable's message may be null and is passed on unchanged.
     */
    public static InitResponse unknownError(Throwable t) {
        return unknownError(t.getMessage());
    }

    public static InitResponse unknownError(String message) {
        InitStatus status = InitStatus.unknown(message);
        return new InitResponse(status);
    }

    public String getSignPath() {
        return signPath;
    }

    public String getVerifyPath() {
        return verifyPath;
    }

    public InitStatus getStatus() {
        return status;
    }

    public enum InitStatus {
        SUCCEED("success to get response"),
        FILE_NOT_EXIST("Can't find file. Please check that both server sharing same path."),
        UNKNOWN("Unknown Error");

        private String message;

        InitStatus(String message) {
            this.message = message;
        }

        public static InitStatus unknown(String message) {
            InitStatus status = UNKNOWN;
            status.message = message;
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
