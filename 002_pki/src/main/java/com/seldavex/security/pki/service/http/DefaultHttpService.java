/*
 * Sends GET or POST requests whose parameters are URL-encoded key=value pairs joined by '&'. GET
 * puts them in the query string and POST writes them as the body. Both paths open the connection
 * through the base class and take the success or error stream from getConnectionStream. They pass
 * that stream, the status code and the charset to the response handler, and they disconnect in
 * finally whether or not the call succeeded.
 */
package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.http.HttpMethod;
import com.seldavex.security.pki.entity.http.RequestConfig;
import com.seldavex.security.pki.service.http.handler.ResponseHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * Basic implementation of Http Service.
 * Support GET, POST Request and Response.
 *
 * @see MultipartHttpService
 *
 */
public class DefaultHttpService<T> extends AbstractHttpService<T> {

    public DefaultHttpService(ResponseHandler<T> responseHandler) {
        super(responseHandler);
    }

    public DefaultHttpService(RequestConfig requestConfig, ResponseHandler<T> responseHandler) {
        super(requestConfig, responseHandler);
    }

    /**
     * Nothing is added beyond the base setup, because parameters go out as plain encoded text.
     */
    @Override
    void extraInit(HttpURLConnection connection) {
        // do Nothing...
    }

    @Override
    public T get(String requestUrl, Map<String, Object> paramMap) throws IOException {
        HttpURLConnection connection = null;
        try {
            // The query string must be built before the connection opens, because the URL is fixed
            // once the connection exists.
            String getUrl = generateGetParam(requestUrl, paramMap);
            connection = initConnection(getUrl, HttpMethod.GET);
            InputStream connectionStream = getConnectionStream(connection);

            // The stream is disconnected in finally right after this returns, so the handler must
            // finish reading it inside handle.
            return responseHandler.handle(connectionStream, connection.getResponseCode(), CHARSET);
        }finally {
            if(null != connection) {
                connection.disconnect();
            }
        }
    }

    @Override
    public T post(String requestUrl, Map<String, Object> paramMap) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = initConnection(requestUrl, HttpMethod.POST);
            // The body must be written before getConnectionStream asks for the response code,
            // because asking for it sends the request.
            generatePostParam(connection.getOutputStream(), paramMap);
            InputStream connectionStream = getConnectionStream(connection);

            return responseHandler.handle(connectionStream, connection.getResponseCode(), CHARSET);
        }finally {
            if(null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * generate GET request URL with parameters.
     * @param requestUrl  target URL
     * @param paramMap  sending parameters
     *
     * @return target URL with query string
     */
    private String generateGetParam(String requestUrl, Map<String, Object> paramMap) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder(requestUrl);
        stringBuilder.append(PARAM_QUESTION_MARK);
        return stringBuilder.append(buildParam(paramMap)).toString();
    }

    /**
     * generate POST message parameter.
     * @param outputStream  HttpURLConnection OutputStream
     * @param paramMap  sending parameters
     * @throws java.io.IOException IO Exception
     */
    private void generatePostParam(OutputStream outputStream, Map<String, Object> paramMap) throws IOException {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, CHARSET));

            String requestParams = buildParam(paramMap);
            bufferedWriter.write(requestParams);
            bufferedWriter.flush();
        }finally {
            if(null != bufferedWriter) {
                // Closing the writer also closes the connection's output stream, which completes
                // the request body.
                bufferedWriter.close();
            }
        }
    }

    /**
     * build URL-encoded key=value parameters for Http request.
     * @param paramMap  sending parameters
     *
     * @return parameters joined by '&amp;'
     */
    private String buildParam(Map<String, Object> paramMap) throws UnsupportedEncodingException {
        if(null == paramMap) {
            throw new IllegalArgumentException();
        }
        // If no charset was configured, UTF-8 is used for URL encoding.
        String encoding = null == CHARSET ? "UTF-8" : CHARSET;
        Set<String> keySet = paramMap.keySet();
        StringBuilder stringBuilder = new StringBuilder();

        for(String key : keySet) {
            // Pairs follow the map's iteration order. String.valueOf turns a null value into the
            // text "null", which is then encoded and sent. For example, {hashValue: "a&b"} gives
            // "hashValue=a%26b".
            stringBuilder.append(URLEncoder.encode(String.valueOf(key), encoding));
            stringBuilder.append(PARAM_EQUALS);
            stringBuilder.append(URLEncoder.encode(String.valueOf(paramMap.get(key)), encoding));
            stringBuilder.append(PARAM_AMPERSAND);
        }
        // This removes the trailing '&': "k1=v1&k2=v2&" becomes "k1=v1&k2=v2". An empty map skips
        // this step and returns "".
        if(stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(PARAM_AMPERSAND));
        }
        return stringBuilder.toString();
    }

}
