/*
 * Maps the numeric results of license and PDF-period validation to short Korean messages, with
 * EXCEPTION_ERR as the catch-all.
 */
package com.seldavex.security.tsa.entity;

public enum AmanoValidateResult {
    SUCCESS                                 (0, "성공"),
    ETIMING_LIC_FILE_DOES_NOT_EXIST         (221, "제품 라이센스 파일 에러일 경우"),
    ETIMING_LIC_FILE_MODIFIED               (222, "제품 라이센스 변조 일 경우"),
    ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD   (223, "제품 라이센스 유효기간 지났을 경우"),
    ETIMING_LIC_FILE_NOT_EFFECTIVE_IP       (224, "제품 라이센스 허용가능 IP가 아닐 경우"),
    EXCEPTION_ERR                           (255, "기타 예외오류"),
    PDF_PERIOD_EFFECTIVE                    (110, "PDF 유효기간이 유효할 경우"),
    PDF_PERIOD_EFFECTIVE_FAIL               (111, "PDF 유효기간이 만료되었을 경우");

    private final int code;
    private final String message;

    AmanoValidateResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Linear scan over all constants; the codes here are unique, so the first match is the only
     * one. An unknown code falls back to EXCEPTION_ERR, for example of(225) returns EXCEPTION_ERR
     * because 225 has no entry.
     */
    public static AmanoValidateResult of(int code) {
        for (AmanoValidateResult result : AmanoValidateResult.values()) {
            if (result.getCode() == code) {
                return result;
            }
        }

        return EXCEPTION_ERR;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
