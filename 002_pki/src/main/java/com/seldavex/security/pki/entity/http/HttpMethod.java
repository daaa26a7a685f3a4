package com.seldavex.security.pki.entity.http;

/**
 * HTTP request method
 *
 */
public enum HttpMethod {
    /**
     * GET method
     */
    GET,
    /**
     * POST method
     */
    POST
}
