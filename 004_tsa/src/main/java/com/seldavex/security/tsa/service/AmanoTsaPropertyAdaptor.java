package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

public class AmanoTsaPropertyAdaptor implements TsaPropertyAdaptor<AmanoTsaProperty> {

    /**
     * A new TsaPropertyUtils is made on each call. The cast assumes convertToTsaProperty returns
     * an instance of the class it was asked for.
     */
    @Override
    public AmanoTsaProperty generateProperties(String propertyContents) {
        TsaPropertyUtils tsaPropertyUtils = TsaPropertyUtils.create();

        return (AmanoTsaProperty) tsaPropertyUtils.convertToTsaProperty(propertyContents, AmanoTsaProperty.class);
    }
}
