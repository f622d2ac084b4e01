package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The dictionary entries of one type: car colours, interior colours or the user's stock states.
 */
public interface ColorUserStatusApi {

    @GET("app/common/appdictaction/getDictList.json")
    Call<StandRespS<List<CarColorUserStatus>>> getColorUserStatusList(@Query("type") String type);
}
