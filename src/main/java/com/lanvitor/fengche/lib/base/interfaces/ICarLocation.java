package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

/**
 * The province and city picker as its presenter sees it: the state views and the two loaded lists.
 */
public interface ICarLocation {

    void showLoading();

    void showEmpty();

    void showError();

    void hideEmpty();

    void hideLoadingDialog();

    void onProviceSuccess(Response<StandRespI<List<Province>>> response);

    void onCitySuccess(Response<StandRespI<List<City>>> response);
}
