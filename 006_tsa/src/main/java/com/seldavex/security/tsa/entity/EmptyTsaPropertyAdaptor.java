/*
 * Adaptor that turns any property text into an EmptyTsaProperty by delegating to its fromJson
 * factory.
 */
package com.seldavex.security.tsa.entity;

import com.seldavex.security.tsa.TsaPropertyAdaptor;

public class EmptyTsaPropertyAdaptor implements TsaPropertyAdaptor<EmptyTsaProperty> {

    @Override
    public EmptyTsaProperty generateProperties(String propertyContents) {
        return EmptyTsaProperty.fromJson(propertyContents);
    }
}
