/*
 * Declares the three Retrofit calls of the poster flow: reading a car's QR information for a
 * poster, saving a finished poster with its image, QR code and share urls, and reading a poster's
 * share information. Each returns an Observable of the full HTTP Response wrapping a StandRespS,
 * so callers see the status code as well as the body.
 */
package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterSaveDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.PosterShareInfo;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The poster api of the site server.
 */
public interface PosterApi {

    @GET("api/marketing/v2/sitePosterNewAPI/getCarQRInfo.json")
    Observable<Response<StandRespS<CarQRInfoDTO>>> getCarQRInfo(@Query("carId") String carId,
                                                               @Query("posterId") String posterId,
                                                               @Query("appType") String appType);

    @FormUrlEncoded
    @POST("api/marketing/v2/sitePosterNewAPI/posterSave.json")
    Observable<Response<StandRespS<PosterSaveDTO>>> posterSave(@Field("posterId") String posterId,
                                                              @Field("imageUrl") String imageUrl,
                                                              @Field("qrCodeUrl") String qrCodeUrl,
                                                              @Field("qrCodeType") String qrCodeType,
                                                              @Field("shareUrl") String shareUrl);

    /**
     * Like getCarQRInfo, keyed by posterId with appType sent as given.
     */
    @GET("api/marketing/v2/sitePosterNewAPI/getPosterShareInfo.json")
    Observable<Response<StandRespS<PosterShareInfo>>> getPosterShareInfo(@Query("posterId") String posterId,
                                                                         @Query("appType") String appType);
}
