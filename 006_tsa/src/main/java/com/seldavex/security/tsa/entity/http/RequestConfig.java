/*
 * Bundles a charset with connection and read timeouts, all set once in the constructor and exposed
 * only through getters. The values are not checked here, so a null charset or negative timeouts
 * pass straight through to the code that uses them.
 */
package com.seldavex.security.tsa.entity.http;

public class RequestConfig {
    private String charset;
    private int connectionTimeout;
    private int readTimeout;

    public RequestConfig(String charset, int connectionTimeout, int readTimeout) {
        this.charset = charset;
        this.connectionTimeout = connectionTimeout;
        this.readTimeout = readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
