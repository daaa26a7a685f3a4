/*
 * Configuration contract returned by PkiSignable.getMeta and produced by adaptors.
 */
package com.seldavex.security.pki.entity;

import java.util.Map;

public interface PkiProperty {

    Map<String, Certification> getCertifications();
    boolean isEnable();
    String getEnableType();
    boolean isDummyCert();
    String toJson();
}
