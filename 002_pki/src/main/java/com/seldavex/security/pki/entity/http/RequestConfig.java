package com.seldavex.security.pki.entity.http;

/**
 * Request option of HttpService.
 *
 */
public class RequestConfig {

    /**
     * Both timeouts go to HttpURLConnection unchanged. There 0 means wait without limit, and a
     * negative value is rejected with IllegalArgumentException.
     */
    private String charset;
    private int connectionTimeout;
    private int readTimeout;

    /**
     * Request option of HttpService.
     *
     * @param charset  http character encode
     * @param connectionTimeout  http connection timeout in milliseconds
     * @param readTimeout  http read timeout in milliseconds
     */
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
