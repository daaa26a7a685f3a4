/*
 * Turns raw property text into a CrosscertPkiProperty by passing it, with the target class, to
 * convertToPkiProperty on a fresh PkiUtils instance.
 */
package com.seldavex.security.pki.entity;

import com.seldavex.security.pki.PkiPropertyAdaptor;
import com.seldavex.security.pki.util.PkiUtils;

public class CrosscertPkiPropertyAdaptor implements PkiPropertyAdaptor<CrosscertPkiProperty> {


	@Override
	public CrosscertPkiProperty generateProperties(String propertyContents) {

		return PkiUtils.create().convertToPkiProperty(propertyContents, CrosscertPkiProperty.class);
	}

}
