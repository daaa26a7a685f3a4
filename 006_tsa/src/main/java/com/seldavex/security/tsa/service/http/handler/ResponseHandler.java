/*
 * Turns a response stream, its status code and charset into a T result.
 */
package com.seldavex.security.tsa.service.http.handler;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseHandler<T> {
    T handle(InputStream inputStream, int statusCode, String charSet) throws IOException;
}
