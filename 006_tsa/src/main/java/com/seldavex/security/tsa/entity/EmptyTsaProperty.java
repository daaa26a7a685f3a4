/*
 * A property that always reports itself disabled, with no timestamp rendering and a null enable
 * type. It keeps the JSON tree parsed once in fromJson only so that toJson can return it.
 */
package com.seldavex.security.tsa.entity;

import com.seldavex.security.tsa.util.TsaPropertyUtils;
import com.google.gson.JsonElement;

public class EmptyTsaProperty implements TsaProperty {
    private JsonElement prop;

    private EmptyTsaProperty(JsonElement prop) {
        this.prop = prop;
    }

    public static EmptyTsaProperty fromJson(String propertiesContents) {
        return new EmptyTsaProperty(TsaPropertyUtils.create().fromJson(propertiesContents, JsonElement.class));
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public boolean isRenderTimeStamp() {
        return false;
    }

    @Override
    public String getEnableType() {
        return null;
    }

    @Override
    public String toJson() {
        // Returns the parsed tree written back out, not the original input string.
        return prop.toString();
    }
}
