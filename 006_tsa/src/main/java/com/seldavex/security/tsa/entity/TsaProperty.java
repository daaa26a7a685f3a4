/*
 * Common read-only view of signer settings, including their JSON form.
 */
package com.seldavex.security.tsa.entity;

public interface TsaProperty {
    boolean isEnable();

    boolean isRenderTimeStamp();

    String getEnableType();

    String toJson();
}
