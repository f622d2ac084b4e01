/*
 * Declares the used car stock search as one Retrofit GET that carries every list filter as its own
 * query parameter. The Observable emits the full HTTP Response holding a StandRespS of
 * UsedCarListDTO, so callers can check the status before reading the body. Paging is by pageNo and
 * pageSize.
 */
package com.lanvitor.android.sdk.library.poster.network.api;

import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.dto.UsedCarListDTO;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The used car search of the ERP server, with every filter of the stock list.
 */
public interface UsedCarChoiceApi {
    /**
     * Retrofit omits any String parameter passed as null, so a caller leaves a filter unset by
     * passing null; an empty string is still sent, as an empty parameter. The boolean
     * quanguoSearch and the two int paging values are primitives and so are always sent, as true
     * or false and as decimal numbers. Callers must pass values in exactly this parameter order:
     * with over thirty String parameters of the same type, swapping two arguments still compiles
     * and sends the wrong filter, so adding or moving a filter means updating every call site.
     */
    @GET("app/car/appcarsearchaction/searchCar.json")
    Observable<Response<StandRespS<UsedCarListDTO>>> searchCar(@Query("quanguoSearch") boolean quanguoSearch,
                                                               @Query("key") String key,
                                                               @Query("store") String store,
                                                               @Query("status") String status,
                                                               @Query("brand") String brand,
                                                               @Query("series") String series,
                                                               @Query("model") String model,
                                                               @Query("province") String province,
                                                               @Query("city") String city,
                                                               @Query("sort") String sort,
                                                               @Query("userCarStatus") String userCarStatus,
                                                               @Query("plateDateInterval") String plateDateInterval,
                                                               @Query("priceInterval") String priceInterval,
                                                               @Query("mileInterval") String mileInterval,
                                                               @Query("bodyModels") String bodyModels,
                                                               @Query("emissionStandard") String emissionStandard,
                                                               @Query("carColor") String carColor,
                                                               @Query("sellType") String sellType,
                                                               @Query("createDateStart") String createDateStart,
                                                               @Query("createDateEnd") String createDateEnd,
                                                               @Query("gearBox") String gearBox,
                                                               @Query("assess") String assess,
                                                               @Query("assessResult") String assessResult,
                                                               @Query("purchaseType") String purchaseType,
                                                               @Query("purchaseAuditStatus") String purchaseAuditStatus,
                                                               @Query("isUpshelf") String isUpshelf,
                                                               @Query("isCertif") String isCertif,
                                                               @Query("isWarrantyPurchase") String isWarrantyPurchase,
                                                               @Query("tanGeCheState") String tanGeCheState,
                                                               @Query("tab") String tab,
                                                               @Query("level") String level,
                                                               @Query("wholesaleStatus") String wholesaleStatus,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);
}
