/*
 * Builds an OkHttp client with fixed timeouts and a connection pool, adding any supplied
 * interceptors first.
 */
package com.wellevio.android.sdk.network.config;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DefaultOkHttpClientConfig implements IOkHttpClientConfig {
    @Override
    public OkHttpClient create(Interceptor[] pInterceptors) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Null is tolerated and adds nothing; interceptors are added, and later run, in array
        // order.
        if(pInterceptors!=null) {
            for (Interceptor interceptor : pInterceptors) {
                httpClient.addInterceptor(interceptor);
            }
        }
        // 设置超时时间
        httpClient.connectTimeout(50, TimeUnit.SECONDS);
        httpClient.readTimeout(150, TimeUnit.SECONDS);
        httpClient.writeTimeout(150, TimeUnit.SECONDS);
        // 设置连接池
        httpClient.connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS));

        return httpClient.build();
    }
}
