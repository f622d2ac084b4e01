package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The base library's Retrofit instances: one on the market server (base url) and one on the ERP
 * server, both from the host app's ExtraAppInfo, sending the token headers and logging each call.
 * Each is built on first use.
 */
public class RetrofitFactory {

    private static Retrofit sInstance;
    private static Retrofit sErpInstance;

    private RetrofitFactory() {
    }

    public static synchronized Retrofit getInstance() {
        if (sInstance == null) {
            sInstance = build(BaseLibAppParamsProxy.sAppInfo.getBaseUrl());
        }
        return sInstance;
    }

    public static synchronized Retrofit getErpInstance() {
        if (sErpInstance == null) {
            sErpInstance = build(BaseLibAppParamsProxy.sAppInfo.getErpUrl());
        }
        return sErpInstance;
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = SingleInstanceUtils.getOkhttpClientInstance().newBuilder()
                .addInterceptor(new AddTokenInterceptor())
                .addInterceptor(new ConnectStateInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(SingleInstanceUtils.getGsonInstance()))
                .build();
    }
}
