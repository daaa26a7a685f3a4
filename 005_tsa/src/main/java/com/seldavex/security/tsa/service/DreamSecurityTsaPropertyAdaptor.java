/*
 * Turns raw property text into a DreamSecurityTsaProperty by handing the text and the target class
 * to TsaPropertyUtils, which performs the binding.
 */
package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.entity.DreamSecurityTsaProperty;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

public class DreamSecurityTsaPropertyAdaptor implements TsaPropertyAdaptor<DreamSecurityTsaProperty>
{
	@Override
	public DreamSecurityTsaProperty generateProperties(String propertyContents)
	{
		// Binds the property contents onto a new DreamSecurityTsaProperty.
		TsaPropertyUtils utils = TsaPropertyUtils.create();
		return utils.convertToTsaProperty(propertyContents, DreamSecurityTsaProperty.class);
	}
}
