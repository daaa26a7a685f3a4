/*
 * Names two request body kinds: MULTIPART and TEXT_PLAIN.
 */
package com.seldavex.security.tsa.entity.http;

public enum ContentType {
    MULTIPART, TEXT_PLAIN
}
