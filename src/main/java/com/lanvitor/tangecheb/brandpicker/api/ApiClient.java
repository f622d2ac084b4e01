/*
 * Builds one process-wide Retrofit client for the picker API and hands out its service proxy.
 * getInstance creates the client once using double-checked locking. The constructor takes its base
 * URL from HostType and its HTTP client from a shared OkHttpClient, which is also built only once.
 * Each request first passes a header interceptor that adds the stored token, then a logging
 * interceptor. Responses go through Gson and the two custom converter factories, and calls are
 * exposed as RxJava Observables.
 */
package com.lanvitor.tangecheb.brandpicker.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.tangecheb.brandpicker.util.TrustManagerDelegate;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;

/**
 * HTTP访问客户端
 */

public class ApiClient {


    private Retrofit mRetrofit;
    private ApiService mApiService;
    private static volatile OkHttpClient sOkhttpClient;


    private static volatile ApiClient INSTANCE;

    private ApiClient(Context context) {

        // The base URL is read once here, so a build type that changes after the first getInstance
        // call has no effect.
        mRetrofit = new Retrofit.Builder()
                // 域名
                .baseUrl(HostType.getInstance().getHost())
                // json解析器
                .addConverterFactory(GsonConverterFactory.create())

                //处理标准JSON数据
                .addConverterFactory(new StandardResponseConverters())

                //处理返回数据直接为{}对象
                .addConverterFactory(new OrgJsonResponseBodyConverters())

                //rxjava时添加
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())

                // 网络请求客户端
                .client(getOkhttpClientInstance(context))
                //Build
                .build();

    }

    /**
     * 获取ApiClient的单例对象
     *
     * @return
     */
    public static ApiClient getInstance(Context context) {
        // Only the context from the first call is used; later callers' contexts are ignored. The
        // volatile field lets the unlocked first check see a fully built instance.
        if (INSTANCE == null) {
            synchronized (ApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiClient(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 获取Service的单例对象
     *
     * @return Service的单例对象
     */
    public ApiService getService() {
        // The proxy is created on first use and reused afterwards.
        if (mApiService == null) {
            mApiService = mRetrofit.create(ApiService.class);
        }
        return mApiService;
    }

    /**
     * 获取okhttpclient实例
     *
     * @param context
     * @return
     */
    private static OkHttpClient getOkhttpClientInstance(final Context context) {
        // The lock is the same one getInstance uses. The context captured by the header
        // interceptor is the one from the first build.
        if (sOkhttpClient == null) {
            synchronized (ApiClient.class) {
                if (sOkhttpClient == null) {
                    HttpLoggingInterceptor loggingInterceptor = initLog();
                    TrustManagerDelegate trustManager = new TrustManagerDelegate();

                    trustManager = trustManager.trustWhatSystemTrust();//信任系统信任的证书
                    sOkhttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15_000, TimeUnit.MILLISECONDS)
                            .readTimeout(15_000, TimeUnit.MILLISECONDS)
                            .writeTimeout(15_000, TimeUnit.MILLISECONDS)
                            .sslSocketFactory(trustManager.createSSLSocketFactory(), trustManager)

                            .addInterceptor(initHeaderInterceptor(context))//请求头拦截器
                            .addInterceptor(loggingInterceptor)//日志拦截器
                            .build();
                }
            }
        }
        return sOkhttpClient;
    }

    /**
     * 自定义拦截器
     *
     * @param context
     */
    private static Interceptor initHeaderInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read on every request, so a token saved after the client is built
                // is still sent. If none is stored, every header gets an empty value. For example,
                // token "abc" gives Authorization "Token token=abc" and the same "abc" in the
                // three other token headers.
                SharedPreferences preferences = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
                String token = preferences.getString("token", "");
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("token", token)
                        .addHeader("Authorization", "Token token=" + token)
                        .addHeader("User-Agent", "Android_1")
                        .addHeader("TT", token)
                        .addHeader("_security_token", token)
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * 初始化HttpLoggingInterceptor
     */
    private static HttpLoggingInterceptor initLog() {
        //打印请求拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means nothing is logged unless this is changed.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }


}
