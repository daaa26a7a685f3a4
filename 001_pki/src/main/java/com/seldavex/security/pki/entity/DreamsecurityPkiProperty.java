/*
 * Holds the Dreamsecurity signer's settings, a description and the MagicLine properties path,
 * nested in one inner object that both getters read through.
 */
package com.seldavex.security.pki.entity;

public class DreamsecurityPkiProperty extends PkiPropertyTemplate {

    private static class DreamsecurityPkiPropertyKey{
        private String description;
        private String magicLinePropertiesPath;
    }

    private DreamsecurityPkiPropertyKey dream;

    public String getDescription() {
        return dream.description;
    }

    public String getMagicLinePropertiesPath() {
        return dream.magicLinePropertiesPath;
    }
}
