/*
 * Fetches the list of cities with their shops and forwards it to the hosting screen through
 * ICityAndShop. Each load builds a fresh CityAndShopApi from the shared Retrofit factory and
 * enqueues the call; a null parse result counts as success and the whole response goes to
 * onProviceSuccess, while a parse error or network failure shows the error state.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CityAndShopApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreSelectPresenter {

    private Context mContext;
    private ICityAndShop mICityAndShop;
    private int mEnterCode;
    private CityAndShopApi mCityAndShopSService;

    /**
     * The context must implement ICityAndShop, or the cast throws.
     */
    public StoreSelectPresenter(Context context) {
        mContext = context;
        mICityAndShop = (ICityAndShop) context;
    }

    public void setEnterCode(int code) {
        mEnterCode = code;
    }

    public void doloadCitys() {
        mCityAndShopSService = RetrofitFactory.getInstance().create(CityAndShopApi.class);
        mCityAndShopSService.getCityAndShops().enqueue(new Callback<StandRespI<List<CityAndShops>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<CityAndShops>>> call, Response<StandRespI<List<CityAndShops>>> response) {
                ResponseError responseError = StandRespI.parseResponse(response);
                // No empty-list check is made here, so an empty list is still passed on as
                // success.
                if (responseError == null) {
                    // success
                    mICityAndShop.onProviceSuccess(response);
                } else {
                    mICityAndShop.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<CityAndShops>>> call, Throwable throwable) {
                mICityAndShop.showError();
            }
        });
    }
}
