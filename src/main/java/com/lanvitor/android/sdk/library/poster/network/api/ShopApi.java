/*
 * Declares the Retrofit call that fetches the assessor staff list of one shop, chosen by shopCode,
 * as a plain Call the caller executes or enqueues.
 */
package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carfilter.ShopStaff;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop api of the default server.
 */
public interface ShopApi {
    @GET("api/shop/shopapi/getAssesorList.json")
    Call<StandRespS<List<ShopStaff>>> getAssesorList(@Query("shopCode") String shopCode);
}
