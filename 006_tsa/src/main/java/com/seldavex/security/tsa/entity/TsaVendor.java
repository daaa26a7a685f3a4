/*
 * Maps each vendor to the fully qualified name of its signer class. TsaSignerFactory loads that
 * class by name through reflection, so renaming or moving a signer class requires changing the
 * string here as well.
 */
package com.seldavex.security.tsa.entity;

public enum TsaVendor {
    AMANO("com.seldavex.security.tsa.support.AmanoTsaSigner"),
    DREAM("com.seldavex.security.tsa.support.DreamSecurityTsaSigner"),
    HTTP("com.seldavex.security.tsa.support.DefaultHttpTsaSigner"),
    LOCALPATH("com.seldavex.security.tsa.support.LocalPathTsaSigner"),
    MOCK("com.seldavex.security.tsa.support.MockTsaSigner"),
    EMPTY("com.seldavex.security.tsa.support.EmptyTsaSigner"),
    COMMAND("com.seldavex.security.tsa.support.CommandTsaSigner");

    private String clazzName;

    TsaVendor(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzName() {
        return clazzName;
    }
}
