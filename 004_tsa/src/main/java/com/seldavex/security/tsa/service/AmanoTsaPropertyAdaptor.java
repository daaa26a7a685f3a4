/*
 * Turns raw property contents into an AmanoTsaProperty for the TSA property framework.
 */
package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

public class AmanoTsaPropertyAdaptor implements TsaPropertyAdaptor<AmanoTsaProperty> {

    /**
     * Parsing is left to TsaPropertyUtils, which binds the contents onto an AmanoTsaProperty.
     */
    @Override
    public AmanoTsaProperty generateProperties(String propertyContents) {
        // A fresh TsaPropertyUtils is obtained for each call; the adaptor keeps no fields.
        TsaPropertyUtils tsaPropertyUtils = TsaPropertyUtils.create();

        return tsaPropertyUtils.convertToTsaProperty(propertyContents, AmanoTsaProperty.class);
    }
}
