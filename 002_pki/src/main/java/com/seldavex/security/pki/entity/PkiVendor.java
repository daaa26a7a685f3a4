/*
 * Maps each vendor to the fully qualified class name that PkiSignerFactory loads by reflection.
 * Each named class needs a public constructor taking the property JSON as a String.
 */
package com.seldavex.security.pki.entity;

public enum PkiVendor {

    HTTP("com.seldavex.security.pki.support.DefaultHttpPkiSigner"),
    CROSSCERT("com.seldavex.security.pki.support.CrosscertPkiSigner"),
    DREAM("com.seldavex.security.pki.support.DreamsecurityPkiSigner"),
    EMPTY("com.seldavex.security.pki.supoort.EmptyPkiSigner");


    private final String clazzName;

    PkiVendor(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzName() {
        return clazzName;
    }
}
