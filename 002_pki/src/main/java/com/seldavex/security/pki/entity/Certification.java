/*
 * Immutable holder of a certificate path, key path and password, built only through the static
 * factory from; getters return the stored values.
 */
package com.seldavex.security.pki.entity;

import com.google.gson.annotations.Expose;

public class Certification {

    private final String certPath;
    private final String keyPath;
    /**
     * Expose(serialize = false) tells Gson to skip the password when writing JSON, but only for a
     * Gson built to honour Expose annotations.
     */
    @Expose(serialize = false)
    private final String password;

    private Certification(String certPath, String keyPath, String password) {
        this.certPath = certPath;
        this.keyPath = keyPath;
        this.password = password;
    }

    public static Certification from(String certPath, String keyPath, String password) {
        return new Certification(certPath, keyPath, password);
    }

    public String getCertPath() {
        return certPath;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getPassword() {
        return password;
    }

    /**
     * toString leaves the password out too, so printing an instance shows only the two paths.
     */
    @Override
    public String toString() {
        return "Certification{" +
                "certPath='" + certPath + '\'' +
                ", keyPath='" + keyPath + '\'' +
                '}';
    }
}
