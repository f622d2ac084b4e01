package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

/**
 * The store picker as its presenter sees it: the state views and the loaded cities with their shops.
 */
public interface ICityAndShop {

    void showLoading();

    void showEmpty();

    void showError();

    void hideEmpty();

    void hideLoadingDialog();

    void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response);
}
