/*
 * Shared base for concrete settings classes. It holds the common flags and the count as protected
 * fields, which subclasses read directly in their toString methods. Each setter returns this so
 * calls can be chained. toJson hands the object itself to the serializer from TsaPropertyUtils.
 */
package com.seldavex.security.tsa.entity;

import com.seldavex.security.tsa.util.TsaPropertyUtils;

public abstract class TsaPropertyTemplate implements TsaProperty {

    /**
     * Until set, these fields hold their Java defaults: null, false or 0. An unconfigured property
     * therefore reads as disabled, with a support count of 0.
     */
    protected String description;
    protected boolean enable;
    protected boolean renderTimeStamp;
    protected String enableType;
    protected boolean supportWindow;
    protected boolean supportLinux;
    protected int supportCount;
    protected boolean autoVerification;


    public String getDescription() {
        return description;
    }

    public boolean isSupportWindow() {
        return supportWindow;
    }

    public boolean isSupportLinux() {
        return supportLinux;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public boolean isAutoVerification() {
        return autoVerification;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean isRenderTimeStamp() {
        return renderTimeStamp;
    }

    @Override
    public String getEnableType() {
        return enableType;
    }

    /**
     * The declared return type is TsaPropertyTemplate, so a chain begun on a subclass can reach
     * only base-class methods unless the result is cast back.
     */
    public TsaPropertyTemplate setDescription(String description) {
        this.description = description;
        return this;
    }

    public TsaPropertyTemplate setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public TsaPropertyTemplate setRenderTimeStamp(boolean renderTimeStamp) {
        this.renderTimeStamp = renderTimeStamp;
        return this;
    }

    public TsaPropertyTemplate setEnableType(String enableType) {
        this.enableType = enableType;
        return this;
    }

    public TsaPropertyTemplate setSupportWindow(boolean supportWindow) {
        this.supportWindow = supportWindow;
        return this;
    }

    public TsaPropertyTemplate setSupportLinux(boolean supportLinux) {
        this.supportLinux = supportLinux;
        return this;
    }

    public TsaPropertyTemplate setSupportCount(int supportCount) {
        this.supportCount = supportCount;
        return this;
    }

    public TsaPropertyTemplate setAutoVerification(boolean autoVerification) {
        this.autoVerification = autoVerification;
        return this;
    }

    /**
     * Asks TsaPropertyUtils.create for a serializer on every call instead of keeping one.
     */
    @Override
    public String toJson() {
        return TsaPropertyUtils.create().toJson(this);
    }
}
