/*
 * Turns raw property text into a DreamsecurityPkiProperty by handing it and the target class to
 * PkiUtils' conversion, which does the parsing.
 */
package com.seldavex.security.pki.entity;

import com.seldavex.security.pki.PkiPropertyAdaptor;
import com.seldavex.security.pki.util.PkiUtils;

public class DreamsecurityPkiPropertyAdaptor implements PkiPropertyAdaptor<DreamsecurityPkiProperty> {

    @Override
    public DreamsecurityPkiProperty generateProperties(String propertyContents) {
        return PkiUtils.create().convertToPkiProperty(propertyContents, DreamsecurityPkiProperty.class);
    }
}
