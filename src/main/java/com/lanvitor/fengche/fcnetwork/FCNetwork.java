/*
 * Builds and caches Retrofit instances that share one lazily built OkHttpClient with 30-second
 * timeouts, a header interceptor and any extra interceptors. fcNetworkConfig sets the header
 * source and interceptors and drops the cached client and Retrofits, so it belongs before
 * getFCRetrofit calls. Any Retrofit handed out earlier keeps its old client. The two public
 * methods are synchronized on the class, and HeaderInterceptor reads sHeaderExtra again on each
 * request.
 */
package com.lanvitor.fengche.fcnetwork;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the fengche libraries: one per host and call adapter, with the host app's
 * headers (from {@link #fcNetworkConfig}) on every request.
 */
public final class FCNetwork {

    private static final int TIMEOUT_SECONDS = 30;

    private static IHeaderExtra sHeaderExtra;
    private static final List<Interceptor> sInterceptors = new ArrayList<>();
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();
    private static OkHttpClient sClient;

    private FCNetwork() {
    }

    public static synchronized void fcNetworkConfig(IHeaderExtra headerExtra, List<Interceptor> interceptors) {
        sHeaderExtra = headerExtra;
        sInterceptors.clear();
        if (interceptors != null) {
            sInterceptors.addAll(interceptors);
        }
        // Clearing both caches makes the next getFCRetrofit build a client with the new
        // interceptors.
        sClient = null;
        sRetrofits.clear();
    }

    public static synchronized Retrofit getFCRetrofit(String host, CallAdapter.Factory callAdapterFactory) {
        // The key is the host plus the factory's class name, so two factory instances of the same
        // class share the Retrofit built with the first one.
        String key = host + "|" + callAdapterFactory.getClass().getName();
        Retrofit retrofit = sRetrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();
            sRetrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * Only called from the synchronized getFCRetrofit, so the lazy build happens once per
     * configuration.
     */
    private static OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor());
            for (Interceptor interceptor : sInterceptors) {
                builder.addInterceptor(interceptor);
            }
            sClient = builder.build();
        }
        return sClient;
    }

    /** Adds the fixed headers, the token and the push id. */
    private static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read once into a local so one request uses a single value; with no header source the
            // request goes through unchanged.
            IHeaderExtra extra = sHeaderExtra;
            if (extra == null) {
                return chain.proceed(chain.request());
            }
            Request.Builder builder = chain.request().newBuilder();
            Map<String, String> fixed = extra.getCompileHeaderExtra();
            for (Map.Entry<String, String> header : fixed.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    // header() replaces any existing header of the same name; entries with a null
                    // key or value are skipped.
                    builder.header(header.getKey(), header.getValue());
                }
            }
            String token = extra.getDynamicToken();
            // A null or empty token adds no header; the push id below is treated the same way.
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            String jPushId = extra.getDynamicJPushID();
            if (!TextUtils.isEmpty(jPushId)) {
                builder.header("jpushId", jPushId);
            }
            return chain.proceed(builder.build());
        }
    }
}
