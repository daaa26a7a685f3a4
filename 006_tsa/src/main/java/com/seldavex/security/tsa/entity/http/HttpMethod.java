/*
 * Names two HTTP request methods, GET and POST.
 */
package com.seldavex.security.tsa.entity.http;

public enum HttpMethod {
    GET, POST
}
