package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.http.DefaultHttpParamKey;
import com.seldavex.security.pki.entity.http.HttpMethod;
import com.seldavex.security.pki.entity.http.MultipartParam;
import com.seldavex.security.pki.entity.http.RequestConfig;
import com.seldavex.security.pki.exceptions.UnsupportedVersionException;
import com.seldavex.security.pki.service.http.handler.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Multipart Http Service.
 * This Service cannot support GET method.
 * For POST, make "multipart/form-data" message.
 *
 * @see DefaultHttpService
 *
 */
public class MultipartHttpService<T> extends AbstractHttpService<T> {

    /**
     * A new random boundary for each service instance. The Content-Type header from extraInit and
     * every part delimiter must use this same value.
     */
    private final String BOUNDARY = UUID.randomUUID().toString();
    /**
     * Multipart header lines end with CRLF.
     */
    private static final String LINE = "\r\n";
    private static final String M_DASH = "--";

    public MultipartHttpService(ResponseHandler<T> responseHandler) {
        super(responseHandler);
    }

    public MultipartHttpService(RequestConfig requestConfig, ResponseHandler<T> responseHandler) {
        super(requestConfig, responseHandler);
    }

    @Override
    public T get(String requestUrl, Map<String, Object> paramMap) throws IOException {
        // Every GET through this service throws, so callers must use POST.
        throw new UnsupportedVersionException("MultipartHttpService does not support GET method");
    }

    @Override
    public T post(String requestUrl, Map<String, Object> paramMap) throws IOException {
        HttpURLConnection connection = null;
        PrintWriter printWriter = null;
        try {
            connection = initConnection(requestUrl, HttpMethod.POST);
            // Each text step flushes itself before file bytes go to the same stream. PrintWriter
            // does not throw on write errors, so a failed body write shows up only when the
            // response is read.
            OutputStream outputStream = connection.getOutputStream();
            printWriter = new PrintWriter(new OutputStreamWriter(outputStream, CHARSET), true);

            // Text fields go before file parts, and the closing boundary is written after the
            // files, so this order must hold.
            sendRequestParam(printWriter, paramMap);
            sendMultipartParam(printWriter, outputStream, paramMap);
            InputStream connectionStream = getConnectionStream(connection);

            return responseHandler.handle(connectionStream, connection.getResponseCode(), CHARSET);
        }finally {
            if(null != connection) {
                connection.disconnect();
            }
            if(null != printWriter) {
                printWriter.close();
            }
        }
    }

    @Override
    void extraInit(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    /**
     * send request param except Multipart file.
     * @param paramMap  total request parameter
     *
     * @param printWriter  target OutputStream
     * @throws java.io.IOException IO Exception
     */
    private void sendRequestParam(PrintWriter printWriter, Map<String, Object> paramMap) throws IOException {
        // Each field becomes one part: --boundary, Content-Disposition with the key as name, a
        // text/plain Content-Type, a blank line, then the value.
        Map<String, String> postParamMap = getPostParam(paramMap);
        for(String key : postParamMap.keySet()) {
            printWriter.append(M_DASH + BOUNDARY).append(LINE);
            printWriter.append("Content-Disposition: form-data; name=\"" + key + "\"").append(LINE);
            printWriter.append("Content-Type: text/plain; charset=" + CHARSET).append(LINE);
            printWriter.append(LINE);
            // A null value is written as the text "null".
            printWriter.append(postParamMap.get(key)).append(LINE);
            printWriter.flush();
        }
    }

    /**
     * select the non-transient key values.
     * transient parameters are left out.
     * @param paramMap  total request parameter
     *
     * @return the map of key(String) and value(String)
     */
    private Map<String, String> getPostParam(Map<String, Object> paramMap) {
        if(null == paramMap) {
            throw new IllegalArgumentException();
        }
        Map<String, String> postParamMap = new HashMap<String, String>();
        for(String key : paramMap.keySet()) {
            if(!DefaultHttpParamKey.isTransientParam(key)) {
                // Every non-transient value must be a String; any other type throws
                // ClassCastException here.
                postParamMap.put(key, (String)paramMap.get(key));
            }
        }
        return postParamMap;
    }

    /**
     * send multipart file parameters.
     * @param paramMap  total request parameter
     *
     * @param printWriter  target OutputStream
     * @param outputStream  the stream under printWriter, for the files' bytes
     * @throws java.io.IOException IO Exception
     */
    private void sendMultipartParam(PrintWriter printWriter, OutputStream outputStream, Map<String, Object> paramMap) throws IOException {
        // The list must be present. A map without MULTIPART_PARAMS yields null, and the loop
        // then throws NullPointerException.
        List<MultipartParam> multipartParams = getMultipartParams(paramMap);
        for(MultipartParam multipartParam : multipartParams) {
            preProcess(printWriter, multipartParam);

            // The file's bytes go to the raw stream as they are, and CRLF ends the part.
            Files.copy(multipartParam.getContents().toPath(), outputStream);
            outputStream.flush();
            printWriter.append(LINE).flush();
        }

        // Closing delimiter --boundary-- ends the body after the last part.
        printWriter.append(M_DASH + BOUNDARY + M_DASH).append(LINE).flush();
    }

    /**
     * extract multipart file parameters.
     *
     * @param paramMap  total request parameter
     *
     * @return Multipart Parameter List
     */
    private List<MultipartParam> getMultipartParams(Map<String, Object> paramMap) {
        if(null == paramMap) {
            throw new IllegalArgumentException();
        }
        // A value that is not a List throws ClassCastException here. Its elements are checked only
        // when the loop reads them.
        return (List<MultipartParam>) paramMap.get(DefaultHttpParamKey.MULTIPART_PARAMS);
    }

    /**
     * Multipart parameter line setting process.
     * @param printWriter  target OutputStream
     *
     * @param multipartParam : multipart file object
     */
    private void preProcess(PrintWriter printWriter, MultipartParam multipartParam) {
        String fileName = multipartParam.getFileName();

        printWriter.append(M_DASH + BOUNDARY).append(LINE);
        printWriter.append("Content-Disposition: form-data; ");
        printWriter.append("name=\"" + multipartParam.getFieldName() + "\"; filename=\"" + fileName + "\"").append(LINE);
        // The type is guessed from the file name's extension only, not from the contents; an
        // unknown extension is sent as application/octet-stream.
        printWriter.append("Content-Type: " + Objects.toString(URLConnection.guessContentTypeFromName(fileName), "application/octet-stream")).append(LINE);
        printWriter.append("Content-Transfer-Encoding: binary").append(LINE);
        printWriter.append(LINE);
        printWriter.flush();
    }

}
