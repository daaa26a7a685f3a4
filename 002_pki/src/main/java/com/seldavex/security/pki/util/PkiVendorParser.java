package com.seldavex.security.pki.util;

import com.seldavex.security.pki.entity.PkiVendor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PkiVendorParser {
    /**
     *
     * Returns EMPTY when `enable` is false, otherwise the vendor named by `enableType`.
     *
     * @param pkiPropertiesJson PKI properties file(json)
     * @return {@link com.seldavex.security.pki.entity.PkiVendor}.
     */
    public static PkiVendor parse(String pkiPropertiesJson) {
        JsonObject jsonObject = new JsonParser().parse(pkiPropertiesJson).getAsJsonObject();
        // Both "enable" and "enableType" must be present, because get returns null for a missing
        // key and the call on it then throws.
        if (!jsonObject.get("enable").getAsBoolean()) {
            return PkiVendor.EMPTY;
        }
        String vendorType = jsonObject.get("enableType").getAsString();
        // The name is uppercased before lookup. An unknown name throws IllegalArgumentException.
        return PkiVendor.valueOf(vendorType.toUpperCase());
    }
}
