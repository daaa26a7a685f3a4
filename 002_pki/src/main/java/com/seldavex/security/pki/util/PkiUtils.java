/*
 * Provides a lazily created shared instance that carries Gson conversions for PKI properties and
 * certificate information, plus static checks for whether files exist. The shared Gson leaves out,
 * when serializing, any field whose @Expose annotation sets serialize to false. Reading JSON is
 * not affected by that rule.
 */
package com.seldavex.security.pki.util;

import com.seldavex.security.pki.entity.CertificationInfo;
import com.seldavex.security.pki.entity.PkiProperty;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PkiUtils {

    private static PkiUtils pkiUtils = null;

    private static final Logger logger = LoggerFactory.getLogger(PkiUtils.class);
    private static Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new PkiExclusionStrategy())
            .disableHtmlEscaping()
            .create();

    public static PkiUtils create() {
        return getPkiUtils();
    }

    private static PkiUtils getPkiUtils() {
        if (pkiUtils == null) {
            pkiUtils = new PkiUtils();
        }
        return pkiUtils;
    }

    public <T extends PkiProperty> T convertToPkiProperty(String propertyContents, Class<T> clazz) {
        return gson.fromJson(propertyContents, clazz);
    }

    public CertificationInfo convertToCertificationInfo(Map<String, String> info) {
        // The map is turned into JSON and back, so each key binds to the CertificationInfo field
        // of the same name. For example, {"k":"v"} sets a field named k.
        return gson.fromJson(gson.toJson(info), CertificationInfo.class);

    }

    public static boolean isExists(String file) {
        return new File(file).exists();
    }

    /**
     * With no arguments the loop never runs, so this returns true. Otherwise it stops at the first
     * path that does not exist.
     */
    public static boolean isExists(String... files) {
        for (String file : files) {
            if (!isExists(file))
                return false;
        }
        return true;
    }

    public <T> T fromJson(String jsonString, Class<T> clazz) {
        return gson.fromJson(jsonString, clazz);
    }

    public String toJson(PkiProperty property) {
        return gson.toJson(property);
    }

    private static class PkiExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            Expose expose = fieldAttributes.getAnnotation(Expose.class);
            // Fields without @Expose are serialized normally, so a missing annotation never
            // excludes a field.
            if (null == expose) {
                return false;
            }
            return !expose.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            // No whole class is ever skipped, so exclusion is decided per field only.
            return false;
        }
    }
}
