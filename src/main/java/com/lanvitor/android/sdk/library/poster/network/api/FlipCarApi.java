package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carfilter.LeasingReplaceState;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The flip car (consignment lease) api of the OMS server.
 */
public interface FlipCarApi {
    @GET("api/shop/leasing/getIsConsignmentShop.json")
    Call<StandRespS<LeasingReplaceState>> getIsConsignmentShop(@Query("storeId") String storeId);
}
