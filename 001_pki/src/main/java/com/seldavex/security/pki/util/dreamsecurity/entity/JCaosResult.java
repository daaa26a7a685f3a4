/*
 * Maps integer status codes from a signature and certificate check to named results with messages,
 * where from() turns a raw code into its constant and isValid/isModified classify the result.
 */
package com.seldavex.security.pki.util.dreamsecurity.entity;

public enum JCaosResult {
    STAT_OK(0, "정상적인 서명입니다."),
    STAT_ERR_ETC(200, "서명 이후 수정 상태"),
    STAT_ERR_WRONGCERT(100, "서명에 사용된 인증서가 정상적인 인증서가 아닙니다."),
    STAT_ERR_RevocationCheckException(1100, "CRL 검증 실패"),
    STAT_ERR_NotExistSignerCertException(1200, "서명자 인증서 누락"),
    STAT_ERR_IOException(1300, "IOException"),
    STAT_ERR_FileNotFoundException(1400, "FileNotFoundException"),
    STAT_ERR_BuildCertPathException(700, "인증서 경로 구축 실패"),
    STAT_ERR_ObtainCertPathException(600, "인증서 경로 구축 실패"),
    STAT_ERR_ValidateCertPathException(900, "인증서 경로 검증 실패"),
    STAT_ERR_TrustRootException(800, "신뢰할수 없는 최상위 인증서"),
    STAT_ERR_VerifyException(300, "서명 검증 실패"),
    STAT_ERR_CertificateNotYetValidException(400, "인증서 유효기간 검증 오류"),
    STAT_ERR_CertificateExpiredException(500, "인증서 만료"),
    STAT_ERR_RevokedCertException(1000, "폐지된 인증서"),
    STAT_ERR_ELSE(-1, "기타오류");

    /**
     * Each constant's code is distinct, so from() can match at most one constant.
     */
    private final int jCaosCheckCertStatus;
    private final String message;

    JCaosResult(int jCaosCheckCertStatus, String message) {
        this.jCaosCheckCertStatus = jCaosCheckCertStatus;
        this.message = message;
    }

    public int getjCaosCheckCertStatus() {
        return jCaosCheckCertStatus;
    }

    public String getMessage() {
        // Prefixes the code, so STAT_ERR_VerifyException yields "error code [300] : " followed by
        // its message.
        return "error code ["+jCaosCheckCertStatus + "] : " + message;
    }

    public boolean isValid() {
        // Only code 0 counts as a valid signature.
        return this == STAT_OK;
    }

    public boolean isModified() {
        // True only for code 200, which is checked separately from the other error codes.
        return this == STAT_ERR_ETC;
    }

    public static JCaosResult from(int jCaosCheckCertStatus) {
        // Linear scan over every constant; an unknown code such as 42 matches none and falls
        // through to STAT_ERR_ELSE, just as -1 matches it directly.
        for(JCaosResult result : JCaosResult.values()) {
            if(result.getjCaosCheckCertStatus() == jCaosCheckCertStatus) {
                return result;
            }
        }

        return JCaosResult.STAT_ERR_ELSE;
    }

}
