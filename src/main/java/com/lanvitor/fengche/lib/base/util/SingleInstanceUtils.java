/*
 * Holds the shared Gson and OkHttpClient in static fields, each built on first request. Gson uses
 * double-checked locking on a volatile field. The client getter and the interceptor setter are
 * synchronized on the class, and setting an interceptor drops the current client so the next
 * request rebuilds it with the interceptor.
 */
package com.lanvitor.fengche.lib.base.util;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * One Gson and one OkHttpClient shared by the fengche libraries. A network interceptor set before
 * the client is first asked for is added to it.
 */
public final class SingleInstanceUtils {

    /**
     * Used for the connect, read and write timeouts alike: 30 seconds each.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private static volatile Gson sGson;
    private static volatile OkHttpClient sClient;
    private static Interceptor sNetworkInterceptor;

    private SingleInstanceUtils() {
    }

    public static Gson getGsonInstance() {
        if (sGson == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }

    public static synchronized void setCustomeNetworkInterceptor(Interceptor interceptor) {
        sNetworkInterceptor = interceptor;
        // Clients already handed out keep their old settings; only later getOkhttpClientInstance
        // calls see the interceptor.
        sClient = null;
    }

    public static synchronized OkHttpClient getOkhttpClientInstance() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (sNetworkInterceptor != null) {
                builder.addNetworkInterceptor(sNetworkInterceptor);
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
