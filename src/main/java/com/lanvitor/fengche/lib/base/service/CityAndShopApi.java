package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The cities of the user's company, each with its shops.
 */
public interface CityAndShopApi {

    @GET("api/shop/shopapi/getCityAndShops.json")
    Call<StandRespI<List<CityAndShops>>> getCityAndShops();
}
