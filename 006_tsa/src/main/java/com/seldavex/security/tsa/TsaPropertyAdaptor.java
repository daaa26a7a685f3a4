/*
 * Declares the conversion from raw property text into a typed TsaProperty.
 */
package com.seldavex.security.tsa;

import com.seldavex.security.tsa.entity.TsaProperty;

public interface TsaPropertyAdaptor<T extends TsaProperty> {
    T generateProperties(String propertyContents);
}
