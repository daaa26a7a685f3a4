/*
 * Lets callers timestamp and verify File objects. The properties text goes to the superclass
 * constructor, initProperty stores the AmanoTsaProperty, and sign and verify pass that property
 * both to AmanoServiceFactory.of and to the service it returns.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;
import com.seldavex.security.tsa.service.AmanoServiceFactory;
import com.seldavex.security.tsa.service.AmanoTsaPropertyAdaptor;

import java.io.File;

public class AmanoTsaSigner extends AbstractTsaSigner<AmanoTsaPropertyAdaptor, AmanoTsaProperty> {

	private AmanoTsaProperty property;

	public AmanoTsaSigner(String propertiesContents) throws Exception {
		super(propertiesContents);
	}

	@Override
	protected void initProperty(AmanoTsaProperty tsaProperty) {
		property = tsaProperty;
	}

	public void sign(File srcFile, File destFile) {
		// The File returned by the service is discarded, and exceptions from the service
		// propagate.
		AmanoServiceFactory.of(property).sign(srcFile.getAbsolutePath(), destFile.getAbsolutePath(), property);
	}

	public TsaValidation verify(File contents) {
		return AmanoServiceFactory.of(property).verify(contents, property);
	}

}
