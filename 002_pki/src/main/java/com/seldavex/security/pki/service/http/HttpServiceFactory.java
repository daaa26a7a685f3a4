package com.seldavex.security.pki.service.http;

import com.seldavex.security.pki.entity.http.ContentType;
import com.seldavex.security.pki.entity.http.RequestConfig;
import com.seldavex.security.pki.service.http.handler.ResponseHandler;

/**
 * Factory of {@link HttpService}.
 * This factory get {@link DefaultHttpService}, or {@link MultipartHttpService}.
 *
 */
public class HttpServiceFactory {

    /**
     * Create HttpService.
     *
     * @param contentType  Content-Type
     * @param responseHandler  response handler
     * @return target HttpService. {@link com.seldavex.security.pki.service.http.DefaultHttpService} or {@link MultipartHttpService}
     */
    public static <T> HttpService<T> create(ContentType contentType, ResponseHandler<T> responseHandler) {
        // A null config selects the services' default: UTF-8 with 30 second timeouts.
        return create(contentType, null, responseHandler);
    }

    /**
     * Create HttpService.
     *
     * @param contentType  Content-Type
     * @param requestConfig  HTTP option object
     * @param responseHandler  response handler
     * @return target HttpService. {@link DefaultHttpService} or {@link MultipartHttpService}
     */
    public static <T> HttpService<T> create(ContentType contentType, RequestConfig requestConfig, ResponseHandler<T> responseHandler) {
        // Only MULTIPART gives a multipart service. TEXT_PLAIN sends URL-encoded key=value pairs.
        // A null contentType throws NullPointerException.
        if(contentType.equals(ContentType.MULTIPART)) {
            return null == requestConfig ? new MultipartHttpService<T>(responseHandler) : new MultipartHttpService<T>(requestConfig, responseHandler);
        }
        return null == requestConfig ? new DefaultHttpService<T>(responseHandler) : new DefaultHttpService<T>(requestConfig, responseHandler);
    }

}
