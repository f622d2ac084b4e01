/*
 * Retrofit endpoints for the brand list and for one brand's series, both queried by shop code and
 * emitted as Observables of StdResponse wrappers.
 */
package com.lanvitor.tangecheb.brandpicker.api;

import com.lanvitor.tangecheb.brandpicker.data.dto.BrandDTO;
import com.lanvitor.tangecheb.brandpicker.data.dto.SeriesDTO;

import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * HTTP API Service
 */

public interface ApiService {


    @StandardResponse
    @GET("app/order/v2/appleaseorderaction/getLeaseCarBrands.json")
    Observable<StdResponse<BrandDTO>> getCarBrand(@Query("shopcode") String shopcode);

    /**
     * The brandCode argument is sent as the lowercase query parameter "brandcode".
     */
    @StandardResponse
    @GET("app/order/v2/appleaseorderaction/getLeaseCarSeries.json")
    Observable<StdResponse<SeriesDTO>> getCarSeriesList(@Query("shopcode") String shopcode, @Query("brandcode") String brandCode);


}
