/*
 * Retrofit interface for device registration with the message center. A form-encoded POST
 * registers a device, and a DELETE carrying the same identifiers as query parameters, minus
 * version, removes it. Both calls share one relative path, and @StandardResponse wraps their
 * results in StdResponse. MsgCenter's static initializer gives BASE_URL_SELECTOR to NetworkSdk,
 * which picks the host.
 */
package com.wellevio.mcgj.lanvitor.network;

import android.support.annotation.Keep;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息注册与反注册Service
 */
@Keep
public interface RegInfoService {
    /**
     * Prod and pre share one HTTPS host, dev uses a separate plain-HTTP proxy host, and no test
     * URL is set here.
     */
    BaseUrlSelector BASE_URL_SELECTOR = new BaseUrlSelector.Builder()
            .setProdUrl("https://msgcenter.vendor.example/")
            .setPreUrl("https://msgcenter.vendor.example/")
            .setDevUrl("http://msgcenter.sqaproxy.vendor.example/")

            .build();

    /**
     * 注册设备
     */
    @StandardResponse
    @FormUrlEncoded
    @POST("v1/util/jpush/reginfo")
    Call<StdResponse<Void>> postRegInfo(@Field("userId") String userId, @Field("regId") String
            regId, @Field("app") String app, @Field("appKeyAlias") String appKeyAlias,
                                        @Field("version") String version, @Field("env") String env, @Field("platform") String platform);

    /**
     * 取消注册设备
     */
    @StandardResponse
    @DELETE("v1/util/jpush/reginfo")
    Call<StdResponse<Void>> deleteRegInfo(@Query("userId") String userId, @Query("regId") String
            regId, @Query("app") String app, @Query("appKeyAlias") String appKeyAlias, @Query("env") String env, @Query("platform")
                                                  String platform);
}
