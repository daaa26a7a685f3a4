/*
 * Turns a properties JSON string into a TsaVendor: EMPTY when "enable" is false, otherwise the
 * constant named by "enableType".
 */
package com.seldavex.security.tsa.util;

import com.seldavex.security.tsa.TsaSignable;
import com.seldavex.security.tsa.entity.TsaVendor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.LoggerFactory;

public class TsaVendorParser {
    public static TsaVendor parse(String tsaPropertiesJson) {
        JsonObject jsonObject = JsonParser.parseString(tsaPropertiesJson).getAsJsonObject();

        boolean enable = jsonObject.get("enable").getAsBoolean();
        if(!enable) {
            LoggerFactory.getLogger(TsaSignable.class).info("enable value set fasle from Properties json file.");
            return TsaVendor.EMPTY;
        }
        String vendorType  = jsonObject.get("enableType").getAsString();
        // Upper-casing lets "abc" match constant ABC; an unknown name makes valueOf throw
        // IllegalArgumentException.
        return TsaVendor.valueOf(vendorType.toUpperCase());
    }
}
