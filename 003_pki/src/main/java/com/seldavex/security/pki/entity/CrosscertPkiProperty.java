/*
 * Holds the Crosscert toolkit settings in a private nested holder; each getter reads through the
 * crosscert field, so it throws NullPointerException if that holder was never populated.
 */
package com.seldavex.security.pki.entity;

public class CrosscertPkiProperty extends PkiPropertyTemplate {

    private CrosscertPkiPropertyKey crosscert;

    public String getDescription() {
        return crosscert.description;
    }

    public String getLicensePath() {
        return crosscert.licensePath;
    }

    public String getNativeLibraryPath() {
        return crosscert.nativeLibraryPath;
    }

    private static class CrosscertPkiPropertyKey {
        private String description;

        private String licensePath;

        private String nativeLibraryPath;
    }

}
