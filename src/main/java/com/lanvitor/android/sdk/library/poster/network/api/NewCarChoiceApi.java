/*
 * Declares one Retrofit search for new cars, filtered by keyword, brand, vehicle type and price
 * range and paged by page and pageSize. The Observable emits the whole HTTP Response, so callers
 * can check the status before reading the StandRespS body.
 */
package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.dto.TGCarListDTO;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The new car search of the site server.
 */
public interface NewCarChoiceApi {
    /**
     * Retrofit leaves out any String filter passed as null, while the two int paging values are
     * always sent.
     */
    @GET("api/car/carsearchapi/searchTangeche.json")
    Observable<Response<StandRespS<TGCarListDTO>>> searchTangeche(@Query("keyWord") String keyWord,
                                                                 @Query("brandCode") String brandCode,
                                                                 @Query("vehicleType") String vehicleType,
                                                                 @Query("priceRange") String priceRange,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);
}
