package com.seldavex.security.tsa.service.http;

import com.seldavex.security.tsa.entity.http.ContentType;
import com.seldavex.security.tsa.entity.http.RequestConfig;
import com.seldavex.security.tsa.service.http.handler.ResponseHandler;

/**
 * Http请求service工厂类，用于集中创建符合pojo信息的HttpService
 */
public class HttpServiceFactory {

    /**
     * HttpService创建
     *
     * @param contentType 后端接口请求发送的数据类型
     * @param responseHandler 返回对象处理handler
     * @param <T> 返回对象handler处理后的结果
     * @return contentType类型的HttpService处理对象
     */
    public static <T>HttpService<T> create(final ContentType contentType, ResponseHandler<T> responseHandler) {
        // A null config makes each service use its defaults: UTF-8 with 30-second connect and read
        // timeouts.
        return create(contentType, null, responseHandler);
    }

    /**
     * HttpService创建
     *
     * @param contentType 后端接口请求发送的数据类型
     * @param requestConfig 请求前的请求配置（若为NULL则进行默认创建）
     * @param responseHandler 返回对象处理handler
     * @param <T> 返回对象handler处理后的结果
     * @return contentType类型的HttpService处理对象
     */
    public static <T>HttpService<T> create(final ContentType contentType, final RequestConfig requestConfig, ResponseHandler<T> responseHandler) {
        // A null contentType throws NullPointerException here. Every type other than MULTIPART
        // gets a DefaultHttpService.
        if(contentType.equals(ContentType.MULTIPART)) {
            return (null == requestConfig) ? new MultipartHttpService<T>(responseHandler) : new MultipartHttpService<T>(requestConfig, responseHandler);
        }

        return (null == requestConfig) ? new DefaultHttpService<T>(responseHandler) : new DefaultHttpService<T>(requestConfig,responseHandler);
    }
}
