/*
 * Parses the property text into a CommandTsaProperty through TsaPropertyUtils; AbstractTsaSigner
 * finds this class through CommandTsaSigner's first type argument.
 */
package com.seldavex.security.tsa.support;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

public class CommandTsaPropertyAdaptor implements TsaPropertyAdaptor<CommandTsaProperty> {

    @Override
    public CommandTsaProperty generateProperties(String propertyContents) {
        return TsaPropertyUtils.create().convertToTsaProperty(propertyContents, CommandTsaProperty.class);
    }
}
