package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.http.HttpMethod;

import java.io.IOException;
import java.util.Map;

/**
 * Http Worker interface.
 *
 * @see DefaultHttpService
 * @see MultipartHttpService
 *
 */
public interface HttpService<T> {

    /**
     * request to Server.
     *
     * @param requestUrl  target URL
     * @param paramMap  request parameters
     * @param httpMethod  Http request method
     * @return Http response Object. see {@link com.seldavex.security.pki.service.http.handler.ResponseHandler}
     * @throws java.io.IOException IO Exception
     */
    T request(String requestUrl, Map<String, Object> paramMap, HttpMethod httpMethod) throws IOException;

}
