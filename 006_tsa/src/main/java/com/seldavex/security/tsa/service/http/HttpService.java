package com.seldavex.security.tsa.service.http;

import com.seldavex.security.tsa.entity.http.HttpMethod;

import java.io.IOException;
import java.util.Map;

/**
 * Http请求处理service
 *
 * @param <T> 处理handler的处理结果（不进行泛型处理）
 */
public interface HttpService<T> {

    /**
     * Http请求处理
     *
     * @param requestUrl 请求URL
     * @param paramMap   请求参数
     * @param httpMethod 请求方式（Http.GET/Http.POST）
     * @return 处理handler处理的结果
     */
    T request(final String requestUrl, final Map<String, Object> paramMap, final HttpMethod httpMethod) throws IOException;
}
