/*
 * A lazily created singleton holding four Retrofit proxies of the same ApiServer interface: a
 * default one and an upload one without the string converter, and two more whose String responses
 * come back as the raw body. Each init method builds its proxy through create, which sets the
 * timeout, the base URL, an optional interceptor and, for the string variants,
 * StringConverterFactory. Each getter returns whatever its init last set, so it is null until that
 * init has run, and calling an init again replaces the proxy.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import com.wellevio.android.sdk.chdeallib.common.interfaces.ApiServer;
import com.wellevio.android.sdk.chdeallib.common.network.ApiManager;
import com.wellevio.android.sdk.chdeallib.common.network.HttpClientUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络请求入口：接口服务与上传服务各有一个解析为实体的版本和一个返回原始字符串的版本，
 * 由 ChDealLibConfigure 按环境初始化。
 */
public class NetWorkUtils {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetWorkUtils instance;

    private ApiServer apiServer;
    private ApiServer uploadServer;
    private ApiServer stringApiServer;
    private ApiServer stringUploadServer;

    private NetWorkUtils() {
    }

    public static NetWorkUtils getInstance() {
        if (instance == null) {
            synchronized (NetWorkUtils.class) {
                if (instance == null) {
                    instance = new NetWorkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * asString adds StringConverterFactory, so service methods declared to return String get the
     * raw body; the factory declines every other return type.
     */
    private static ApiServer create(long timeout, String baseUrl, Interceptor interceptor, boolean asString) {
        HttpClientUtils.Builder builder = new HttpClientUtils.Builder()
                .timeOut(timeout)
                .baseUrl(baseUrl);
        if (interceptor != null) {
            builder.interceptors(interceptor);
        }
        if (asString) {
            builder.converterFactory(new StringConverterFactory());
        }
        return ApiManager.initApiServer(ApiServer.class, builder.build().getRetrofit());
    }

    public void initNetWork(long timeout, String baseUrl, Interceptor interceptor) {
        apiServer = create(timeout, baseUrl, interceptor, false);
    }

    public void initUploadFile(long timeout, String baseUrl, Interceptor interceptor) {
        uploadServer = create(timeout, baseUrl, interceptor, false);
    }

    public void initStringNetWork(long timeout, String baseUrl, Interceptor interceptor) {
        stringApiServer = create(timeout, baseUrl, interceptor, true);
    }

    public void initStringUploadFile(long timeout, String baseUrl, Interceptor interceptor) {
        stringUploadServer = create(timeout, baseUrl, interceptor, true);
    }

    public ApiServer requestApi() {
        return apiServer;
    }

    public ApiServer uploadFile() {
        return uploadServer;
    }

    public ApiServer requestStringApi() {
        return stringApiServer;
    }

    public ApiServer uploadStringFile() {
        return stringUploadServer;
    }

    /** Hands the response body over as a plain string. */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory cannot convert the type, so Retrofit
            // moves on to the next factory.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory; the finally block closes the body
                    // even when reading fails.
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
