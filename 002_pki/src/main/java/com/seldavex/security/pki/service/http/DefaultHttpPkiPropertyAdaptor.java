/*
 * Turns raw property text into a DefaultHttpPkiProperty by passing it, with the target class, to
 * the converter of a fresh PkiUtils instance.
 */
package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.PkiPropertyAdaptor;
import com.seldavex.security.pki.entity.http.DefaultHttpPkiProperty;
import com.seldavex.security.pki.util.PkiUtils;

/**
 * Default implementation of {@link PkiPropertyAdaptor}
 */
public class DefaultHttpPkiPropertyAdaptor implements PkiPropertyAdaptor<DefaultHttpPkiProperty> {

    @Override
    public DefaultHttpPkiProperty generateProperties(String propertyContents) {
        return PkiUtils.create().convertToPkiProperty(propertyContents, DefaultHttpPkiProperty.class);
    }

}
