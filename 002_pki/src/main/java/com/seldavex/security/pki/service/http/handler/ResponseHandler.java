/*
 * Converts an HTTP response stream, status code and encoding into a typed result.
 */
package com.seldavex.security.pki.service.http.handler;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseHandler<T> {
    public T handle(InputStream stream, int httpStatusCode, String encoding) throws IOException;
}
