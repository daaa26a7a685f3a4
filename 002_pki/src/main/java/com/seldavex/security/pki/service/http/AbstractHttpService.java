package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.http.HttpMethod;
import com.seldavex.security.pki.entity.http.RequestConfig;
import com.seldavex.security.pki.service.http.handler.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Abstract implementation of {@link HttpService}.
 * Must be connected with {@link ResponseHandler}.
 *
 * @see com.seldavex.security.pki.service.http.DefaultHttpService
 * @see com.seldavex.security.pki.service.http.MultipartHttpService
 *
 */
public abstract class AbstractHttpService<T> implements HttpService<T> {

    /**
     * Set once per instance from RequestConfig, despite the constant-style names.
     */
    protected final String CHARSET;
    protected final int CONNECTION_TIMEOUT;
    protected final int READ_TIMEOUT;
    protected static final String PARAM_QUESTION_MARK = "?";
    protected static final String PARAM_AMPERSAND = "&";
    protected static final String PARAM_EQUALS = "=";

    private static final String DEFAULT_CHARSET = "UTF-8";

    protected final ResponseHandler<T> responseHandler;

    /**
     * Basic Constructor.
     * Uses UTF-8 and 30 second connection and read timeouts.
     *
     * @param responseHandler  response handler
     */
    public AbstractHttpService(ResponseHandler<T> responseHandler) {
        // 30 seconds is 30000 ms. toMillis returns a long, which is narrowed to int for
        // HttpURLConnection.
        this(new RequestConfig(DEFAULT_CHARSET, Long.valueOf(TimeUnit.SECONDS.toMillis(30)).intValue(), Long.valueOf(TimeUnit.SECONDS.toMillis(30)).intValue()), responseHandler);
    }

    /**
     * Set the Basic option custom.
     *
     * @param requestConfig  sending option object.
     * @param responseHandler  response handler
     */
    public AbstractHttpService(RequestConfig requestConfig, ResponseHandler<T> responseHandler) {
        this.CHARSET = requestConfig.getCharset();
        this.CONNECTION_TIMEOUT = requestConfig.getConnectionTimeout();
        this.READ_TIMEOUT = requestConfig.getReadTimeout();
        this.responseHandler = responseHandler;
    }

    /**
     * request to Server.
     *
     * @param requestUrl  target URL
     * @param paramMap  request parameters
     * @param httpMethod  Http request method
     * @return Http response Object. see {@link ResponseHandler}
     * @throws java.io.IOException IO Exception
     */
    @Override
    public final T request(String requestUrl, Map<String, Object> paramMap, HttpMethod httpMethod) throws IOException {
        // Any method other than GET, including null, goes to post.
        return HttpMethod.GET.equals(httpMethod) ? get(requestUrl, paramMap) : post(requestUrl, paramMap);
    }

    /**
     * request GET message.
     *
     * @param requestUrl  target URL
     * @param paramMap  GET parameters
     * @return Http response Object. see {@link ResponseHandler}
     * @throws java.io.IOException IO Exception
     */
    abstract T get(String requestUrl, Map<String, Object> paramMap) throws IOException;

    /**
     * request POST message.
     *
     * @param requestUrl  target URL
     * @param paramMap  POST parameters
     * @return Http response Object. see {@link ResponseHandler}
     * @throws java.io.IOException IO Exception
     */
    abstract T post(String requestUrl, Map<String, Object> paramMap) throws IOException;

    /**
     * extra setup HttpURLConnection object.
     *
     * @param connection  the default setting URLConnection
     */
    abstract void extraInit(HttpURLConnection connection);

    /**
     * basic setup HttpURLConnection object.
     * setup HttpURLConnection parameters.
     *   - {NO cached}
     *   - {Timeout}
     *   - {Request Method}
     *   - {extra call}
     *
     * @param requestUrl  request target URL
     * @param method  Http request method
     * @return target connected HttpURLConnection
     * @throws java.io.IOException IO Exception, unknown Protocol
     */
    protected final HttpURLConnection initConnection(String requestUrl, HttpMethod method) throws IOException {
        // openConnection does not contact the server yet, so the settings below still apply. The
        // cast throws ClassCastException for URLs whose connection is not HTTP-based.
        HttpURLConnection httpURLConnection = HttpURLConnection.class.cast(new URL(requestUrl).openConnection());

        httpURLConnection.setRequestMethod(method.toString());
        httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        httpURLConnection.setReadTimeout(READ_TIMEOUT);
        httpURLConnection.setUseCaches(false);

        // Must be set before getOutputStream is called for the request body.
        if(method.equals(HttpMethod.POST)) {
            httpURLConnection.setDoOutput(true);
        }

        // Runs last so subclasses can add headers on top of the base setup. It must run before any
        // stream is requested, because request properties cannot change once connected.
        extraInit(httpURLConnection);
        return httpURLConnection;
    }

    /**
     * Check HTTP response code.
     * If response code 200, return InputStream.
     * Otherwise, return ErrorStream.
     * If ErrorStream is null, throw RuntimeException.
     * @param connection  target URLConnection
     * @return response InputStream
     * @throws java.io.IOException IO Exception
     */
    protected InputStream getConnectionStream(HttpURLConnection connection) throws IOException {
        // Only 200 is read as success. A non-200 response with a body is not thrown; the body goes
        // to the handler, which also gets the status code.
        if(HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
            return connection.getInputStream();
        }
        InputStream errorStream = connection.getErrorStream();

        // No error body, so the status code is the only information left.
        if(null == errorStream) {
            throw new RuntimeException("Error respond From Server! Response Status : " + connection.getResponseCode());
        }

        return errorStream;
    }

}
