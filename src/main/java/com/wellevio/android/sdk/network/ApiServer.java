/*
 * Declares the Retrofit endpoints that NetworkSdk calls, each returning an RxJava Observable of
 * the raw ResponseBody so callers decode bodies themselves. The path is substituted with encoded =
 * true, so a value such as "user/list" keeps its slashes instead of becoming "user%2Flist".
 */
package com.wellevio.android.sdk.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiServer {

    /**
     * Get 请求
     */
    @GET("{path}")
    Observable<ResponseBody> doGet(@Path(value = "path", encoded = true) String getPath);

    /**
     * Same as the plain doGet, but each map entry is appended to the URL as a query parameter.
     */
    @GET("{path}")
    Observable<ResponseBody> doGet(@Path(value = "path", encoded = true) String postPath, @QueryMap Map<String, String> params);

    /**
     * Post 请求
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> doPost(@Path(value = "path", encoded = true) String postPath, @FieldMap Map<String, String> params);

    /**
     * Query map entries go into the URL while field map entries go into the form-encoded body.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> doPost(@Path(value = "path", encoded = true) String postPath, @QueryMap Map<String, String> getParams, @FieldMap Map<String, String> postParams);

    /**
     * Post 请求上传
     */
    @Multipart
    @POST("{path}")
    Observable<ResponseBody> doUpload(@Path(value = "path", encoded = true) String postPath, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);


    /**
     * 下载
     */
    @GET
    Observable<ResponseBody> doDownload(@Url String fileUrl);
}
