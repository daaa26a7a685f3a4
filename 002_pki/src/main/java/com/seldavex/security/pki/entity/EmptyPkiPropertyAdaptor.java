/*
 * Turns property JSON text into an EmptyPkiProperty by delegating to its fromJson factory.
 */
package com.seldavex.security.pki.entity;

import com.seldavex.security.pki.PkiPropertyAdaptor;

public class EmptyPkiPropertyAdaptor implements PkiPropertyAdaptor<EmptyPkiProperty> {


    @Override
    public EmptyPkiProperty generateProperties(String propertyContents) {
        return EmptyPkiProperty.fromJson(propertyContents);
    }
}
