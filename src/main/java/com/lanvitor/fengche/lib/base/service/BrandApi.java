/*
 * Retrofit declarations for the car-library picker. Each method maps to a GET path relative to the
 * Retrofit base url and returns the standard body wrapping a list. The plain calls walk from brand
 * to series to model, each passing the code picked at the step before; the sync calls walk the
 * same way but also take the platform name.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Brands, series and models of the car library, and of a synced platform's library.
 */
public interface BrandApi {

    /**
     * Returns the brands with no filter, as a flat list rather than grouped.
     */
    @GET("api/car/carbrandapi/getBrandList.json")
    Call<StandRespS<List<Brand>>> getBrandList();

    /** The brands of the cars in stock that match the store, status, city and assessment. */
    @GET("app/car/appcarbrandaction/getBrandListByCondition.json")
    Call<StandRespS<List<Brand>>> getBrandListByCondition(@Query("shopCode") String shopCode,
                                                         @Query("status") String status,
                                                         @Query("cityCode") String cityCode,
                                                         @Query("assessId") String assessId,
                                                         @Query("isAll") boolean isAll);

    /** The series of a brand, grouped by maker. */
    @GET("api/car/carbrandapi/getSeriesList.json")
    Call<StandRespS<List<BrandItem>>> getSeriesList(@Query("brandCode") String brandCode);

    /**
     * seriesCode is the code of a series picked from getSeriesList.
     */
    @GET("api/car/carbrandapi/getModelList.json")
    Call<StandRespS<List<Brand>>> getModelList(@Query("seriesCode") String seriesCode);

    /**
     * Paths under appsynccaraction serve a synced platform's data, and the platform query is sent
     * on each of these calls.
     */
    @GET("app/car/appsynccaraction/getBrandList.json")
    Call<StandRespS<List<Brand>>> getSyncCarBrand(@Query("platform") String platform);

    /**
     * brandCode is a brand code from getSyncCarBrand for the same platform.
     */
    @GET("app/car/appsynccaraction/getSeriesList.json")
    Call<StandRespS<List<Brand>>> getSyncCarSeries(@Query("platform") String platform,
                                                  @Query("brandCode") String brandCode);

    /**
     * seriesCode is a series code from getSyncCarSeries for the same platform.
     */
    @GET("app/car/appsynccaraction/getModelList.json")
    Call<StandRespS<List<Brand>>> getSyncCarModel(@Query("platform") String platform,
                                                 @Query("seriesCode") String seriesCode);
}
