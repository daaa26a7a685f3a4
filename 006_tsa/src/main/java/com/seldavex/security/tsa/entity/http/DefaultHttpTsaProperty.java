/*
 * Settings for an HTTP signer: the inherited flags plus a nested key holding a description, sign
 * and verify URLs, and a charset. Every accessor except getHttp reads through that key and throws
 * NullPointerException if it is absent.
 */
package com.seldavex.security.tsa.entity.http;

import com.seldavex.security.tsa.entity.TsaPropertyTemplate;

public class DefaultHttpTsaProperty extends TsaPropertyTemplate {

    private DefaultHttpTsaKey http;

    public DefaultHttpTsaKey getHttp() {
        return http;
    }

    public String getHttpDescription() {
        return http.description;
    }

    public String getSignUrl() {
        return http.signUrl;
    }

    public String getVerifyUrl() {
        return http.verifyUrl;
    }

    public String getCharset() {
        return http.charset;
    }

    public static class DefaultHttpTsaKey {
        private String description;
        private String signUrl;
        private String verifyUrl;
        private String charset;

        @Override
        public String toString() {
            return "{" +
                    "description='" + description + '\'' +
                    ", signUrl='" + signUrl + '\'' +
                    ", verifyUrl='" + verifyUrl + '\'' +
                    ", charset='" + charset + '\'' +
                    '}';
        }
    }

    /**
     * The leading description comes from the base class, not from the nested key, whose own
     * description appears inside http=.
     */
    @Override
    public String toString() {
        return "{" +
                "description='" + description + '\'' +
                ", enable=" + enable +
                ", enableType='" + enableType + '\'' +
                ", supportWindow=" + supportWindow +
                ", supportLinux=" + supportLinux +
                ", supprotCount=" + supportCount +
                ", http=" + http +
                '}';
    }
}
