package com.seldavex.security.tsa.entity.http;

/**
 * Outcome of an init call. Paths are set only for SUCCEED; every other status leaves both null.
 */
public class InitResponse {

    private String signPath;
    private String verifyPath;
    private final InitStatus status;
    private String message;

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

    /**
     * The message is kept with this response, since UNKNOWN is one status shared by every response.
     */
    public static InitResponse unknownError(String message) {
        InitResponse response = new InitResponse(InitStatus.unknown(message));
        response.message = message;
        return response;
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

    /**
     * The unknown error's own message; null for any other status.
     */
    public String getMessage() {
        return message;
    }

    public enum InitStatus {
        SUCCEED("success to get response"),
        FILE_NOT_EXIST("Can't find file. Please check that both server sharing same path."),
        UNKNOWN("Unknown Error");

        private final String message;

        InitStatus(String message) {
            this.message = message;
        }

        /**
         * Always UNKNOWN with its fixed message; the given message stays with the InitResponse.
         */
        public static InitStatus unknown(String message) {
            return UNKNOWN;
        }

        public String getMessage() {
            return message;
        }
    }
}
