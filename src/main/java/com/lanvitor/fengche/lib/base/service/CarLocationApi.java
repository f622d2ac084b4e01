/*
 * Retrofit calls for the province and city picker: load the provinces first, then pass one
 * province's code as parentCode to load its cities.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The provinces, and the cities of a province.
 */
public interface CarLocationApi {

    @GET("api/common/areaapi/getProvinceList.json")
    Call<StandRespI<List<Province>>> getProviceList();

    /**
     * parentCode is a province code from getProviceList.
     */
    @GET("api/common/areaapi/getCityList.json")
    Call<StandRespI<List<City>>> getCityList(@Query("parentCode") String parentCode);
}
