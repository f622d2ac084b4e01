/*
 * Builds a configured Retrofit instance in one pass. The nested Builder collects the timeout, base
 * URL, interceptors and factories. build() then assembles an OkHttp client from them, wraps that
 * client in Retrofit, and returns a holder whose only job is to expose the result through
 * getRetrofit().
 */
package com.wellevio.android.sdk.chdeallib.common.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientUtils {
    /**
     * Default for all three timeouts, in milliseconds (30 seconds), used whenever the builder's
     * timeOut is left at 0.
     */
    private static final long TIMEOUT = 30*1000;
    private Retrofit retrofit;

    /**
     * Private, so instances come only from Builder.build().
     */
    private HttpClientUtils(Retrofit retrofit){
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit(){
        return retrofit;
    }

    public static final class Builder{
        /** OkHttp 配置 */
        private long timeOut = 0;
        /**
         * Must be set to a full URL before build(), because Retrofit needs a valid base URL to
         * build.
         */
        private String baseUrl = "";
        private Interceptor[] mInterceptors;

        /** Retrofit 配置*/
        private CallAdapter.Factory[] mCallAdapterFactorys;
        private Converter.Factory[] mConverterFactorys;
        /**
         * A single converter that, when set, replaces the Gson default; it is added after any
         * factories in mConverterFactorys.
         */
        private Converter.Factory mConverterFactory;

        public Builder(){}

        public HttpClientUtils build(){
            // Timeout rule: 0 means the 30-second default, and any other value is used as-is for
            // connect, read and write alike. For example, timeOut(10000) gives 10 s each, and
            // never calling timeOut gives 30 s each.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(timeOut == 0?TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut == 0?TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOut == 0?TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())//网络分析
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // This interceptor is added before the caller's, so OkHttp runs it
                            // first and every request leaves with the X-Requested-With header.
                            Request request = chain.request();
                            request = request.newBuilder()
                                    .addHeader("X-Requested-With", "XMLHttpRequest")
                                    .build();
                            return chain.proceed(request);
                        }
                    });
            // Caller interceptors are application interceptors; they run after the header
            // interceptor, in array order.
            if (mInterceptors != null){
                for (Interceptor interceptor:mInterceptors){
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            OkHttpClient client = clientBuilder.build();

            // The RxJava adapter is registered ahead of any caller adapters. Retrofit asks
            // factories in order, so it wins for the return types it handles.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            if (mCallAdapterFactorys != null){
                for (CallAdapter.Factory factory:mCallAdapterFactorys){
                    builder.addCallAdapterFactory(factory);
                }
            }
            // Converters are likewise tried in order: the array's factories come first, then the
            // single factory, or Gson as the last fallback if no single factory was given.
            if (mConverterFactorys != null){
                for (Converter.Factory factory:mConverterFactorys){
                    builder.addConverterFactory(factory);
                }
            }
            if(mConverterFactory != null){
                builder.addConverterFactory(mConverterFactory);
            }else {
                builder.addConverterFactory(GsonConverterFactory.create());
            }
            Retrofit retrofit = builder.build();
            return new HttpClientUtils(retrofit);
        }

        /**
         * Each setter stores the given array or value and returns this for chaining; calling one
         * twice keeps only the last value.
         */
        public Builder callAdapterFactory(CallAdapter.Factory[] factorys){
            this.mCallAdapterFactorys = factorys;
            return this;
        }

        public Builder converterFactory(Converter.Factory[] factorys){
            this.mConverterFactorys = factorys;
            return this;
        }

        public Builder converterFactory(Converter.Factory factory){
            this.mConverterFactory = factory;
            return this;
        }

        public Builder interceptors(Interceptor... interceptors){
            this.mInterceptors = interceptors;
            return this;
        }

        public Builder baseUrl(String url){
            this.baseUrl = url;
            return this;
        }

        /**
         * Milliseconds; 0 restores the 30-second default.
         */
        public Builder timeOut(long timeOut){
            this.timeOut = timeOut;
            return this;
        }


    }
}
