/*
 * Lazily creates one shared instance of this class and one shared Gson that is pretty-printed with
 * HTML escaping off, each guarded by a double null check around a lock on the class. The instance
 * methods all route JSON conversion through that single Gson.
 */
package com.seldavex.security.tsa.util;

import com.seldavex.security.tsa.entity.TsaProperty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TsaPropertyUtils {

    private static TsaPropertyUtils global;
    private static Gson gson;

    /**
     * After the first call, every call returns the same instance; the second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static TsaPropertyUtils create() {
        if(null != global) {
            return global;
        }

        synchronized (TsaPropertyUtils.class) {
            if(null != global) {
                return global;
            }
            global = new TsaPropertyUtils();
        }
        return global;
    }

    public static Gson gson(){
        if(null != gson) return gson;
        synchronized (TsaPropertyUtils.class) {
            if(null != gson)
                return gson;
            // With HTML escaping off, characters such as < and & are written literally.
            gson = new GsonBuilder().disableHtmlEscaping()
                                .setPrettyPrinting()
                                .create();
        }
        return gson;
    }

    private TsaPropertyUtils(){
    }

    public <T extends TsaProperty> T convertToTsaProperty(String propertyContents, Class<T> clazz) {
        return gson().fromJson(propertyContents, clazz);
    }

    public String toJson(TsaProperty property) {
        return gson().toJson(property);
    }

    public <T> T fromJson(String jsonString, Class<T> clazz) {
        return gson().fromJson(jsonString, clazz);
    }
}
