package com.seldavex.security.pki.entity.http;

/**
 * Content-Type of Http Request.
 */
public enum ContentType {
    /**
     * use 'multipart/form-data'
     */
    MULTIPART,
    /**
     * use 'text/plain'
     */
    TEXT_PLAIN

}
