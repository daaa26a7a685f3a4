/*
 * A signer that only holds its parsed property: sign and verify always throw
 * UnsupportedOperationException and initProperty does nothing, so only getMeta from the base class
 * returns anything.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.EmptyTsaProperty;
import com.seldavex.security.tsa.entity.EmptyTsaPropertyAdaptor;

import java.io.File;

public class EmptyTsaSigner extends AbstractTsaSigner<EmptyTsaPropertyAdaptor, EmptyTsaProperty> {
    public EmptyTsaSigner(String propertiesContents) throws Exception {
        super(propertiesContents);
    }

    @Override
    public void sign(File srcFile, File destFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TsaValidation verify(File contents) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void initProperty(EmptyTsaProperty tsaProperty) {
    }
}
