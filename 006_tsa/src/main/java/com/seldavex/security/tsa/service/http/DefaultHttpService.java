package com.seldavex.security.tsa.service.http;

import com.seldavex.security.tsa.entity.http.HttpMethod;
import com.seldavex.security.tsa.entity.http.RequestConfig;
import com.seldavex.security.tsa.service.http.handler.ResponseHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 默认Http请求（post/get）
 *
 * @param <T> 数据处理结果（不进行泛型）
 */
public class DefaultHttpService<T> extends AbstractHttpService<T> {

    /**
     * 构造
     *
     * @param responseHandler 数据处理Handler
     */
    public DefaultHttpService(final ResponseHandler<T> responseHandler) {
        super(responseHandler);
    }

    /**
     * 构造
     *
     * @param requestConfig   请求配置
     * @param responseHandler 数据处理Handler
     */
    public DefaultHttpService(final RequestConfig requestConfig, final ResponseHandler<T> responseHandler) {
        super(requestConfig, responseHandler);
    }

    @Override
    void extraInit(HttpURLConnection httpURLConnection) { }

    @Override
    public T get(String requestUrl, Map<String, Object> paramMap) throws IOException {
        HttpURLConnection connection = null;
        try {
            // GET carries all parameters in the query string.
            String getUrl = generateGetParam(requestUrl, paramMap);
            connection = initConnection(getUrl, HttpMethod.GET);

            InputStream connectionStream = getConnectionStream(connection);
            return responseHandler.handle(connectionStream, connection.getResponseCode(), CHARSET);
        } finally {
            // The connection is dropped as soon as handle returns, so the handler must finish
            // reading the stream inside handle.
            if(null != connection) { connection.disconnect(); }
        }
    }

    @Override
    public T post(final String requestUrl, final Map<String, Object> paramMap) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = initConnection(requestUrl, HttpMethod.POST);
            // The body must be fully written before getConnectionStream, because asking for the
            // response code ends the request.
            generatePostParam(connection.getOutputStream(), paramMap);

            InputStream connectionStream = getConnectionStream(connection);
            return responseHandler.handle(connectionStream, connection.getResponseCode(), CHARSET);
        } finally {
            if(null != connection) { connection.disconnect(); }
        }
    }

    private String generateGetParam(String requestUrl, Map<String, Object> paramMap) throws IOException {
        StringBuilder stringBuilder = new StringBuilder(requestUrl);
        // The '?' is always added, so an empty map gives a URL ending in "?".
        stringBuilder.append(PARAM_QUESTION_MARK);
        return stringBuilder.append(buildParam(paramMap)).toString();
    }

    private void generatePostParam(final OutputStream outputStream, final Map<String, Object> paramMap) throws IOException {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, CHARSET));

            String requestParams = buildParam(paramMap);
            bufferedWriter.write(requestParams);
            bufferedWriter.flush();
        } finally {
            // Closing the writer also closes the connection's output stream, which ends the
            // request body.
            if(null != bufferedWriter) { bufferedWriter.close(); }
        }
    }

    /**
     * Builds key=value pairs joined by '&' in map iteration order, each key and value URL-encoded
     * in CHARSET (UTF-8 when none), e.g. {a=1, b=x&y} gives "a=1&b=x%26y". A null map throws
     * IllegalArgumentException, and an empty map gives "".
     */
    private String buildParam(final Map<String, Object> paramMap) throws IOException {
        if(null == paramMap) {
            throw new IllegalArgumentException();
        }

        String encoding = null == CHARSET ? "UTF-8" : CHARSET;
        Set<String> keySet = paramMap.keySet();

        StringBuilder stringBuilder = new StringBuilder();
        for(String key : keySet) {
            stringBuilder.append(URLEncoder.encode(String.valueOf(key), encoding));
            stringBuilder.append(PARAM_EQUALS);
            stringBuilder.append(URLEncoder.encode(String.valueOf(paramMap.get(key)), encoding));
            stringBuilder.append(PARAM_AMPERSAND);
        }

        // 去掉末尾多余的'&'
        if(stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(PARAM_AMPERSAND));
        }
        return stringBuilder.toString();
    }
}
