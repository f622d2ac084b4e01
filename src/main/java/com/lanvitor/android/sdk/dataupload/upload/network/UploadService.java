/*
 * Declares the Retrofit endpoints of the upload server, which NetworkSdk builds once
 * UploadManager.init has registered BASE_URL_SELECTOR. The strategy endpoint posts the device info
 * and returns the strategies of all plugin codes. The two upload endpoints send one file as a
 * multipart part, with device, app and plugin code as query parameters.
 */
package com.lanvitor.android.sdk.dataupload.upload.network;

import com.lanvitor.android.sdk.dataupload.db.StrategyInfo;
import com.lanvitor.android.sdk.dataupload.upload.network.entity.DeviceInfoDTO;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The upload server: strategies and record uploads.
 */
public interface UploadService {

    /**
     * The server is a setting: the system property "dataupload.server", else this machine.
     */
    BaseUrlSelector BASE_URL_SELECTOR = new BaseUrlSelector.Builder()
            .setCustomUrl(System.getProperty("dataupload.server", "http://localhost:8080/"))
            .build();

    /**
     * The strategies of all plugin codes for this device.
     */
    @POST("dataupload/strategy")
    Call<StdResponse<List<StrategyInfo>>> getStrategy(@Body DeviceInfoDTO deviceInfo);

    /**
     * Sends one plain log file of the plugin code given in the code query parameter.
     */
    @Multipart
    @POST("dataupload/log")
    Call<StdResponse<Void>> uploadLogFile(@Query("udid") String udid,
                                          @Query("appName") String appName,
                                          @Query("code") String code,
                                          @Part MultipartBody.Part log);

    /**
     * Same parameters as uploadLogFile, but the part is a zip archive and goes to the zip path.
     */
    @Multipart
    @POST("dataupload/log/zip")
    Call<StdResponse<Void>> uploadZipLogFile(@Query("udid") String udid,
                                             @Query("appName") String appName,
                                             @Query("code") String code,
                                             @Part MultipartBody.Part log);
}
