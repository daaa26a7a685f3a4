/*
 * PkiProperty backed by a raw parsed JSON tree. It always reports itself disabled, with no enable
 * type and a dummy certificate, whatever the JSON holds. It reads only the certifications section,
 * and only when that section is asked for.
 */
package com.seldavex.security.pki.entity;

import com.seldavex.security.pki.util.PkiUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class EmptyPkiProperty implements PkiProperty {

    private JsonElement prop;

    private EmptyPkiProperty(JsonElement prop) {
        this.prop = prop;
    }

    public static EmptyPkiProperty fromJson(String propertiesContents) {
        return new EmptyPkiProperty(PkiUtils.create().fromJson(propertiesContents, JsonElement.class));
    }

    @Override
    public Map<String, Certification> getCertifications() {
        // Returns null, not an empty map, when the tree is missing, JSON null, not an object, or
        // has no certifications key. Otherwise each call builds a fresh HashMap by re-parsing
        // every entry's JSON text into a Certification, so {"a":{...}} yields one entry under key
        // a.
        Map<String, Certification> result = null;
        if (prop != null && !prop.isJsonNull() && prop.isJsonObject() && prop.getAsJsonObject().has("certifications")) {
            JsonObject certifications = prop.getAsJsonObject().getAsJsonObject("certifications");
            result = new HashMap<>();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : certifications.entrySet()) {
                result.put(stringJsonElementEntry.getKey(), PkiUtils.create().fromJson(stringJsonElementEntry.getValue().toString(), Certification.class));
            }
        }
        return result;
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public String getEnableType() {
        return null;
    }

    @Override
    public boolean isDummyCert() {
        return true;
    }

    @Override
    public String toJson() {
        return prop.toString();
    }
}
