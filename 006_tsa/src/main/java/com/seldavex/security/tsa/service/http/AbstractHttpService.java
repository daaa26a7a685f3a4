package com.seldavex.security.tsa.service.http;

import com.seldavex.security.tsa.entity.http.HttpMethod;
import com.seldavex.security.tsa.entity.http.RequestConfig;
import com.seldavex.security.tsa.service.http.handler.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 基本HttpService，所有HttpService的基类（抽象类）
 *
 * @param <T> 数据处理结果（不进行泛型）
 */
public abstract class AbstractHttpService<T> implements HttpService<T> {
    protected final String CHARSET;
    protected final int CONNECTION_TIMEOUT;
    protected final int READ_TIMEOUT;

    protected static final String PARAM_QUESTION_MARK = "?";
    protected static final String PARAM_AMPERSAND = "&";
    protected static final String PARAM_EQUALS = "=";

    private static final String DEFAULT_CHARSET = "UTF-8";

    protected ResponseHandler<T> responseHandler;

    /**
     * 构造
     *
     * @param responseHandler 数据处理Handler
     */
    public AbstractHttpService(final ResponseHandler<T> responseHandler) {
        // Defaults are UTF-8 and 30 seconds for both timeouts; TimeUnit gives 30000 ms, which is
        // narrowed to int because the HttpURLConnection timeout setters take int.
        this(new RequestConfig(DEFAULT_CHARSET, Long.valueOf(TimeUnit.SECONDS.toMillis(30L)).intValue(), Long.valueOf(TimeUnit.SECONDS.toMillis(30L)).intValue()), responseHandler);
    }

    /**
     * 构造
     *
     * @param requestConfig   请求配置
     * @param responseHandler 数据处理Handler
     */
    public AbstractHttpService(final RequestConfig requestConfig, final ResponseHandler<T> responseHandler) {
        // requestConfig must not be null. The values are read once here, so later changes to the
        // config object do not reach this service.
        this.CHARSET = requestConfig.getCharset();
        this.CONNECTION_TIMEOUT = requestConfig.getConnectionTimeout();
        this.READ_TIMEOUT = requestConfig.getReadTimeout();

        this.responseHandler = responseHandler;
    }

    @Override
    public final T request(final String requestUrl, final Map<String, Object> paramMap, final HttpMethod httpMethod) throws IOException {
        // Any method other than GET, null included, is sent as POST.
        return HttpMethod.GET.equals(httpMethod) ? get(requestUrl, paramMap) : post(requestUrl, paramMap);
    }

    /**
     * get请求
     *
     * @param requestUrl 请求URL
     * @param paramMap   请求参数
     * @return 数据处理结果
     * @throws IOException 请求异常
     */
    abstract T get(final String requestUrl, final Map<String, Object> paramMap) throws IOException;

    /**
     * post请求
     *
     * @param requestUrl 请求URL
     * @param paramMap   请求参数
     * @return 数据处理结果
     * @throws IOException 请求异常
     */
    abstract T post(final String requestUrl, final Map<String, Object> paramMap) throws IOException;

    /**
     * 各请求类型中额外的HttpConnection初始化动作
     *
     * @param httpURLConnection @HttpURLConnection 对象
     */
    abstract void extraInit(final HttpURLConnection httpURLConnection);

    /**
     * 初始化创建请求对象
     *
     * @param requestUrl 请求URL
     * @param method     请求方式（GET/POST）
     * @return HttpURLConnection对象
     */
    protected final HttpURLConnection initConnection(final String requestUrl, final HttpMethod method) throws IOException {
        // The cast throws ClassCastException when the URL scheme does not open an HTTP connection,
        // for example a file: URL.
        HttpURLConnection httpURLConnection = HttpURLConnection.class.cast(new URL(requestUrl).openConnection());

        httpURLConnection.setRequestMethod(method.toString());
        httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        httpURLConnection.setReadTimeout(READ_TIMEOUT);
        httpURLConnection.setUseCaches(false);

        // Output must be enabled before getOutputStream is called, or that call throws; every POST
        // body write depends on this.
        if(method.equals(HttpMethod.POST)) {
            httpURLConnection.setDoOutput(true);
        }

        // Called last so a subclass can add request headers on top of the shared settings while
        // the connection is still unopened.
        extraInit(httpURLConnection);

        return httpURLConnection;
    }

    /**
     * 根据HttpConnection状态值获取Connection流数据
     *
     * @param connection @HttpURLConnection对象
     * @return @InputStream 流数据
     */
    protected InputStream getConnectionStream(HttpURLConnection connection) throws IOException {
        // Only status 200 counts as success; any other status, 201 or 204 included, takes the
        // error stream path.
        if(HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
            return connection.getInputStream();
        }

        InputStream errorStream = connection.getErrorStream();
        // getErrorStream gives null when the server sent no body. The status is then reported as
        // an unchecked exception, which a caller catching only IOException will not catch.
        if(null == errorStream) {
            throw new RuntimeException("Error respond From Server! Response Status : " + connection.getResponseCode());
        }

        return errorStream;
    }
}
