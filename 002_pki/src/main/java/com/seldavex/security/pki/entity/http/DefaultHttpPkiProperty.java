/*
 * Exposes the sign, validation and certificate-info URLs, description and charset of an HTTP PKI
 * setup. Each value is read from a single nested holder object.
 */
package com.seldavex.security.pki.entity.http;

import com.seldavex.security.pki.entity.PkiPropertyTemplate;

/**
 * Default implementation of PkiProperty.
 *
 */
public class DefaultHttpPkiProperty extends PkiPropertyTemplate {

    /**
     * Every getter dereferences this holder, so it must be set before any getter is called, or
     * that getter throws NullPointerException.
     */
    private DefaultHttpPkiPropertyKey http;

    public String getSignUrl() {
        return http.signUrl;
    }

    /**
     * Returns the holder's validationUrl field.
     */
    public String getVerifyUrl() {
        return http.validationUrl;
    }

    public String getCertificationInfoUrl() {
        return http.certificationInfoUrl;
    }

    @Override
    public String getDescription() {
        return http.description;
    }

    public String getCharset() {
        return http.charset;
    }

    private static class DefaultHttpPkiPropertyKey {
        private String description;
        private String signUrl;
        private String validationUrl;
        private String certificationInfoUrl;
        private String charset;
    }

}
