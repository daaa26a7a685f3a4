/*
 * Abstract PkiProperty base that keeps configuration values in private fields. It exposes them
 * only through getters and serializes the whole object through PkiUtils.create().toJson.
 */
package com.seldavex.security.pki.entity;

import com.seldavex.security.pki.util.PkiUtils;

import java.util.Map;

public abstract class PkiPropertyTemplate implements PkiProperty {

    /**
     * No method here assigns these private fields, and subclasses cannot set them directly. They
     * keep Java defaults (null, false, 0) unless reflection-based code such as a deserializer
     * fills them.
     */
    private String description;
    private boolean enable;
    private String enableType;
    private boolean supportWindow;
    private boolean supportLinux;
    private String supportSignModes;
    private int supportCount;
    private long lockingAutoremoveMillisec;
    private String lockingFileDir;
    private Map<String, Certification> certifications;
    /**
     * dummyCert defaults to false, the opposite of EmptyPkiProperty, which always reports true.
     */
    private boolean dummyCert = false;

    protected PkiPropertyTemplate() {

    }

    public String getDescription() {
        return description;
    }

    public boolean isSupportWindow() {
        return supportWindow;
    }

    public boolean isSupportLinux() {
        return supportLinux;
    }

    public String getSupportSignModes() {
        return supportSignModes;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public long getLockingAutoremoveMillisec() {
        return lockingAutoremoveMillisec;
    }

    public String getLockingFileDir() {
        return lockingFileDir;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public String getEnableType() {
        return enableType;
    }

    @Override
    public boolean isDummyCert() {
        return dummyCert;
    }

    @Override
    public Map<String, Certification> getCertifications() {
        return certifications;
    }

    @Override
    public String toJson() {
        // Passes this, the runtime subclass instance, to the serializer rather than a copy of the
        // base fields.
        return PkiUtils.create().toJson(this);
    }
}
