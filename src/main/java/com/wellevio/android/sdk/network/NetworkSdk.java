/*
 * Holds a process-wide Retrofit client and ApiServer proxy and exposes static get, post, upload
 * and download helpers that run requests on the IO scheduler and deliver results on the Android
 * main thread. init must run first with a Builder: build() assembles the OkHttp client, call
 * adapter and converter, creates the ApiServer proxy, and the constructor publishes both into
 * static fields the helpers read. The cookie and time statics are read by
 * DefaultCookiesInterceptor on each request, so setting them changes the parameters of later
 * requests.
 */
package com.wellevio.android.sdk.network;

import android.text.TextUtils;

import com.wellevio.android.sdk.network.config.DefaultOkHttpClientConfig;
import com.wellevio.android.sdk.network.config.IOkHttpClientConfig;
import com.wellevio.android.sdk.network.converter.fastjson.FastJsonConverterFactory;
import com.wellevio.android.sdk.network.interceptor.DefaultCookiesInterceptor;
import com.wellevio.android.sdk.network.utils.MapRemoveNullUtil;
import com.wellevio.android.sdk.network.utils.log.Logger;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NetworkSdk {
    private static NetworkSdk mInstance;
    /**
     * Static and set only by the two-argument constructor, so every helper below depends on init
     * having run.
     */
    public static ApiServer mApiServer;
    public static Retrofit mRetrofit;

    private static String Cookie_u = "";//U参数
    /**
     * Server timestamp in seconds, paired with localTime so the interceptor can advance it by
     * elapsed local time.
     */
    private static long serverTitme = 0;//服务器接口的时间戳
    private static long localTime = 0; //本地用户登录以后记录的系统时间

    private NetworkSdk() {
    }

    /**
     * Writes the statics as a side effect, so building a second instance replaces the proxy every
     * helper uses.
     */
    private NetworkSdk(Retrofit pRetrofit, ApiServer pApiServer) {
        mApiServer = pApiServer;
        mRetrofit = pRetrofit;
    }

    /**
     * 获取实例
     */
    public static NetworkSdk getInstance() {
        // Uses the empty constructor, which leaves mApiServer null; a later init call still builds
        // because it also checks mApiServer.
        if (mInstance == null) {
            synchronized (NetworkSdk.class) {
                if (mInstance == null) {
                    mInstance = new NetworkSdk();
                }
            }
        }
        return mInstance;
    }

    public static NetworkSdk init(Builder pBuilder) {
        // Builds only when no proxy exists yet; once one is set, further Builders are ignored and
        // the existing instance is returned.
        if (mInstance == null || mApiServer == null) {
            synchronized (NetworkSdk.class) {
                if (mInstance == null || mApiServer == null) {
                    mInstance = pBuilder.build();
                }
            }
        }
        return mInstance;
    }

    /**
     * 直连-Get方式请求
     *
     * @param url         请求地址
     * @param parameters  请求参数
     * @param subscriber  请求回调
     */
    static public void get(final String url, final Map<String, String> parameters, final Subscriber<ResponseBody> subscriber) {

        // Null values are cleared first because Retrofit rejects a query or field map containing a
        // null value.
        MapRemoveNullUtil.removeNullEntry(parameters);

        Observable<ResponseBody> observable = mApiServer.doGet(url,parameters);

        toSubscribe(observable, subscriber);
    }

    /**
     * 直连-Post方式请求
     * @param url         请求地址
     * @param qMap        请求参数
     * @param parameters  请求参数
     * @param subscriber  请求回调
     */
    public static void post(String url, Map<String, String> qMap, Map<String, String> parameters, Subscriber<ResponseBody> subscriber) {

        MapRemoveNullUtil.removeNullEntry(qMap);
        MapRemoveNullUtil.removeNullEntry(parameters);

        // qMap ends up in the URL and parameters in the form body.
        Observable<ResponseBody> observable = mApiServer.doPost(url, qMap,parameters);

        toSubscribe(observable, subscriber);
    }

    /**
     * 直连-Post方式请求
     * @param url         请求地址
     * @param parameters  请求参数
     * @param subscriber  请求回调
     */
    public static void post(String url, Map<String, String> parameters, Subscriber<ResponseBody> subscriber) {

        MapRemoveNullUtil.removeNullEntry(parameters);

        Observable<ResponseBody> observable = mApiServer.doPost(url, parameters);

        toSubscribe(observable, subscriber);
    }

    /**
     * 上传-Post方式请求
     * @param url         请求地址
     * @param qMap        请求参数
     * @param file        上传文件
     * @param subscriber  请求回调
     */
    public static void upload(String url, Map<String, String> qMap, MultipartBody.Part file, Subscriber<ResponseBody> subscriber) {

        MapRemoveNullUtil.removeNullEntry(qMap);

        Observable<ResponseBody> observable = mApiServer.doUpload(url, qMap, file);

        toSubscribe(observable, subscriber);
    }

    /**
     * 文件下载
     */
    public static void download(String fileUrl, Subscriber<ResponseBody> subscriber) {

        // Not filtered: fileUrl goes through @Url, so it may be absolute and bypass the base URL.
        Observable<ResponseBody> observable = mApiServer.doDownload(fileUrl);

        toSubscribe(observable, subscriber);
    }

    /**
     * 订阅
     */
    public static <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Network work and unsubscription run on the IO scheduler, while subscriber callbacks land
        // on the main thread so they can touch views.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public static String getCookie_u() {
        return Cookie_u;
    }

    public static void setCookie_u(String pCookie_u) {
        Cookie_u = pCookie_u;
    }

    public static long getServerTitme() {
        return serverTitme;
    }

    public static void setServerTitme(long pServerTitme) {
        serverTitme = pServerTitme;
    }

    public static long getLocalTime() {
        return localTime;
    }

    public static void setLocalTime(long pLocalTime) {
        localTime = pLocalTime;
    }

    /**
     * Builder
     */

    public static final class Builder {
        private String mBaseUrl = "";
        private String mVersion = "";
        private String mCookiesKey = "";
        private IOkHttpClientConfig mClientConfig;
        private Interceptor[] mInterceptors;
        private CallAdapter.Factory[] mCallAdapterFactorys;
        private Converter.Factory[] mConverterFactorys;

        public NetworkSdk build() {
            // A custom client config receives mInterceptors as given, possibly null; without one,
            // the default config gets either the caller's interceptors or a BODY-level logger
            // routed to Logger.e followed by the cookie-signing interceptor. Because interceptors
            // run in order, the logger sees the request before the signing parameters are added.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .client(mClientConfig == null
                            ? new DefaultOkHttpClientConfig()
                            .create(mInterceptors == null ? new Interceptor[]{
                                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                                         @Override
                                         public void log(String message) {
                                             Logger.e(message);
                                         }
                                     }).setLevel(HttpLoggingInterceptor.Level.BODY)
                                ,new DefaultCookiesInterceptor(mCookiesKey,mVersion)
                            } : mInterceptors)
                            : mClientConfig.create(mInterceptors))
                    .baseUrl(TextUtils.isEmpty(mBaseUrl)?"":mBaseUrl);
            // An adapter producing Observable is needed since every ApiServer method returns one;
            // supplied factories replace the RxJava default rather than adding to it.
            if (mCallAdapterFactorys != null) {
                for (CallAdapter.Factory callAdapter : mCallAdapterFactorys) {
                    retrofitBuilder.addCallAdapterFactory(callAdapter);
                }
            } else {
                // 默认使用 RxJavaCallAdapterFactory
                retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }

            if (mConverterFactorys != null) {
                for (Converter.Factory factory : mConverterFactorys) {
                    retrofitBuilder.addConverterFactory(factory);
                }
            } else {
                // Fallback decoder when no converters are supplied; ResponseBody results
                // themselves pass through Retrofit unconverted.
                retrofitBuilder.addConverterFactory(FastJsonConverterFactory.create());
            }

            Retrofit retrofit = retrofitBuilder.build();
            // The proxy turns each annotated ApiServer method into an HTTP call on the client
            // built above.
            ApiServer api = retrofit.create(ApiServer.class);
            return new NetworkSdk(retrofit, api);
        }

        public Builder clientConfig(IOkHttpClientConfig pIOkHttpClientConfig) {
            mClientConfig = pIOkHttpClientConfig;
            return this;
        }

        public Builder baseUrl(String pBaseUrl) {
            mBaseUrl = pBaseUrl;
            return this;
        }

        public Builder version(String pVersion) {
            mVersion = pVersion;
            return this;
        }

        public Builder callAdapter(CallAdapter.Factory[] pCallAdapterFactorys) {
            mCallAdapterFactorys = pCallAdapterFactorys;
            return this;
        }

        public Builder converter(Converter.Factory[] pConverterFactorys) {
            mConverterFactorys = pConverterFactorys;
            return this;
        }

        /**
         * Supplying any array replaces both default interceptors, including the one that adds the
         * signed parameters.
         */
        public Builder interceptor(Interceptor[] pInterceptors) {
            mInterceptors = pInterceptors;
            return this;
        }

        /**
         * An empty key makes the interceptor send the cookie value under the name "U".
         */
        public Builder cookiesKey(String pCookiesKey) {
            mCookiesKey = pCookiesKey;
            return this;
        }

    }
}
