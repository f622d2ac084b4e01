/*
 * Declares a single Retrofit call that returns a cold Observable; the request is sent only on
 * subscription.
 */
package com.lanvitor.android.sdk.library.carbrandselect.network.api;

import com.lanvitor.android.sdk.library.carbrandselect.model.dto.BrandListDTO;
import com.lanvitor.android.sdk.network.retrofit.StandRespI;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The brands of a car type (the site server).
 */
public interface BrandListApi {
    /**
     * The code is sent as a query parameter, and a null code leaves the parameter out.
     */
    @GET("api/car/carsearchapi/getBrandList.json")
    Observable<Response<StandRespI<BrandListDTO>>> getBrandList(@Query("code") String code);
}
