/*
 * Converts raw properties text into a specific PkiProperty type.
 */
package com.seldavex.security.pki;

import com.seldavex.security.pki.entity.PkiProperty;

public interface PkiPropertyAdaptor<T extends PkiProperty> {

    T generateProperties(String propertiesContents);
}
