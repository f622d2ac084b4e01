/*
 * Declares the Retrofit call that fetches the staff list from the ERP server's getMyAssess
 * endpoint, as a plain Call the caller executes or enqueues.
 */
package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carfilter.ShopStaff;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The car library api of the ERP server.
 */
public interface CarLibErpApi {
    @GET("app/car/appcarsearchaction/getMyAssess.json")
    Call<StandRespS<List<ShopStaff>>> getMyAssess();
}
