package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.entity.DreamSecurityTsaProperty;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

public class DreamSecurityTsaPropertyAdaptor implements TsaPropertyAdaptor<DreamSecurityTsaProperty>
{
	@Override
	public DreamSecurityTsaProperty generateProperties(String propertiesPath)
	{
		// Each call builds a new utility and binds the properties at propertiesPath onto a new
		// DreamSecurityTsaProperty.
		TsaPropertyUtils utils = TsaPropertyUtils.create();
		return utils.convertToTsaProperty(propertiesPath, DreamSecurityTsaProperty.class);
	}
}
