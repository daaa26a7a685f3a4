/*
 * Joins the generic signer base to the vendor service. initProperty stores the parsed
 * DreamSecurityTsaProperty, and sign later reads its properties path. verify needs no settings.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.DreamSecurityTsaProperty;
import com.seldavex.security.tsa.service.DreamSecurityTsaPropertyAdaptor;
import com.seldavex.security.tsa.service.DreamSecurityTsaService;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DreamSecurityTsaSigner extends AbstractTsaSigner<DreamSecurityTsaPropertyAdaptor, DreamSecurityTsaProperty>
{
	private Logger logger = LoggerFactory.getLogger(DreamSecurityTsaSigner.class);

	/**
	 * Assigned only in initProperty; sign dereferences it, so it must be set before sign runs.
	 */
	private DreamSecurityTsaProperty property;
	public DreamSecurityTsaSigner(String propertiesContents) throws Exception
	{
		super(propertiesContents);
	}

	@Override
	protected void initProperty(DreamSecurityTsaProperty tsaProperty) {
		property = tsaProperty;
	}

	/**
	 * The File the service returns is discarded here. For an already stamped source that is the
	 * source file, not destFile.
	 */
	public void sign(File srcFile, File destFile) {
		DreamSecurityTsaService.create().sign(srcFile, destFile, property.getPropertiesPath());
	}

	/**
	 * Verification uses no stored properties; each call builds a fresh service.
	 */
	public TsaValidation verify(File contents) {
		return DreamSecurityTsaService.create().verify(contents);
	}

}
