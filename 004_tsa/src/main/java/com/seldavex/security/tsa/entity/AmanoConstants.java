/*
 * Enumerates the integer codes that DefaultAmanoService uses with the etiming TSA library: error
 * codes it looks for inside exception messages, and option values it passes to the library's
 * setters for PKI API type, attach mode, imprint shape and background, and revocation checking.
 * Each constant carries one int, read through value(). Values repeat across groups (SUCCESS and
 * CRL_CERT_NONE are both 0, SVR_CONNECTION_TIMEOUT and AUTO are both 1), so an int cannot be
 * mapped back to a single constant; pass the constant itself around.
 */
package com.seldavex.security.tsa.entity;

public enum AmanoConstants {
    // - SUCCESS
    SUCCESS                                                         (0),

    // - Common
    SVR_CONNECTION_TIMEOUT                                          (1),

    // - 송신 오류
    RES_INVALID_CNTYPE                                              (5101),
    RES_INVALID_CMSSIGNEDDATA                                       (5102),
    RES_ERROR_AUTHENTICATE                                          (5004),
    INVALID_CERT_ERROR                                              (3639),

    // - 수신 오류
    RES_ERROR_CONTIMESERVER                                         (5501),
    /**
     * Starting value of the result code in DefaultAmanoService.sign, and the fallback when an
     * exception message has none of the bracketed codes or has no message at all.
     */
    EXCEPTION_ERR                                                   (255),
    NO_SUCH_PAGE_EX                                                 (231),
    OUTSPACE_EX                                                     (232),

    // - 제품 라이센스 파일 관련 오류(코드 : 221~225)
    ETIMING_LIC_FILE_ERROR                                          (221),
    ETIMING_LIC_FILE_MODIFIED                                       (222),
    ETIMING_LIC_FILE_NOT_EFFECTIVE_PERIOD                           (223),
    ETIMING_LIC_FILE_NOT_EFFECTIVE_IP                               (224),
    ETIMING_LIC_VARIABLE_DOES_NOT_EXIST                             (225),

    UNUSUAL_PDF_STRUCTURE                                           (324),

    // - validation returns
    PDF_PERIOD_EFFECTIVE                                            (110),
    PDF_PERIOD_EFFECTIVE_FAIL                                       (111),

    // - with APi Type
    GPKI_API                                                        (88),
    NPKI_API                                                        (99),
    KICA_API                                                        (77),

    // - AttachFlag
    AUTO                                                            (1),
    ATTACH                                                          (3),
    EMBEDED                                                         (2),

    // - ImprintShape
    KOSCOM_CIRCULAR                                                 (1021),
    KOSCOM_RECTANGULAR                                              (1022),
    KFTC_CIRCULAR                                                   (1011),
    KFTC_RECTANGULAR                                                (1012),
    GPKI_CIRCULAR                                                   (4),
    GPKI_RECTANGULAR                                                (5),
    KICA_CIRCULAR                                                   (50),
    KICA_RECTANGULAR                                                (51),
    CROSSCERT_CIRCULAR                                              (1031),
    CROSSCERT_RECTANGULAR                                           (1032),

    // - ImprintBackground
    OPAQUE                                                          (1001),
    TRANSPARENT                                                     (1002),
    SEMI_TRANSPARENT                                                (1003),

    //- CRL_CERT setting
    CRL_CERT_NONE                                                   (0),
    CRL_CERT_INFO                                                   (101),
    CRL_LOCAL_PATH                                                  (102),
    CRL_REMOTE_HTTP                                                 (103),
    CRL_REMOTE_LDAP                                                 (104);

    private int value;

    AmanoConstants(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
