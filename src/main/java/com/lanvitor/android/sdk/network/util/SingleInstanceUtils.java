package com.lanvitor.android.sdk.network.util;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The one Gson and the one OkHttp client that the libraries share. A network interceptor set by
 * the host (a logger, say) goes into the client; set it before the client is first asked for.
 */
public final class SingleInstanceUtils {

    private static volatile Gson sGson;
    private static volatile OkHttpClient sOkHttpClient;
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

    public static OkHttpClient getOkhttpClientInstance() {
        if (sOkHttpClient == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sOkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    if (sNetworkInterceptor != null) {
                        builder.addNetworkInterceptor(sNetworkInterceptor);
                    }
                    sOkHttpClient = builder.build();
                }
            }
        }
        return sOkHttpClient;
    }

    public static void setCustomeNetworkInterceptor(Interceptor interceptor) {
        synchronized (SingleInstanceUtils.class) {
            sNetworkInterceptor = interceptor;
            sOkHttpClient = null;
        }
    }
}
