/*
 * Loads the province list, and the cities under a chosen parent code, from the location API and
 * reports each outcome to the hosting screen through ICarLocation. Each load builds a fresh
 * CarLocationApi from the shared Retrofit factory and enqueues the call, so the result arrives
 * later on the Retrofit callback. A null parse result counts as success, but the data list is
 * still checked: a missing or empty list shows the empty state instead of handing the response on.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CarLocationApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarLocationPresenter{

    /**
     * Set from the same context in the constructor; every outcome of both requests is reported
     * through it.
     */
    private ICarLocation mICarLoation;
    private Context mContext;
    private CarLocationApi mLocationService;


    /**
     * The context is cast to ICarLocation, so it must implement that interface or construction
     * fails with a ClassCastException.
     */
    public CarLocationPresenter(Context context) {
        mContext = context;
        mICarLoation = (ICarLocation) context;
    }


    public void loadProvinces() {
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        mLocationService.getProviceList().enqueue(new Callback<StandRespI<List<Province>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<Province>>> call, Response<StandRespI<List<Province>>> response) {

                ResponseError responseError = StandRespI.parseResponse(response);
                // Returning here skips every view callback; mContext is only assigned in the
                // constructor.
                if (mContext == null) {
                    return;
                }

                // Success still needs a non-empty list: a null response, body or data, or a list
                // of size zero, leads to showEmpty, and only a filled list reaches
                // onProviceSuccess with the whole response.
                if (responseError == null) {
                    // success
                    if (response == null || response.body() == null || response.body().getData() == null
                            || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                    } else {
                        mICarLoation.hideEmpty();
                        mICarLoation.onProviceSuccess(response);
                    }
                } else {
                    // failed
                    mICarLoation.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<Province>>> call, Throwable throwable) {
                mICarLoation.showError();
            }
        });
    }


    /**
     * Requests the cities whose parent is parentCode; unlike the province load, a parse error or
     * network failure only hides the loading dialog rather than showing the error state.
     */
    public void loadCitys(String parentCode) {
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        mLocationService.getCityList(parentCode).enqueue(new Callback<StandRespI<List<City>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<City>>> call, Response<StandRespI<List<City>>> response) {

                ResponseError responseError = StandRespI.parseResponse(response);
                if (mContext == null) {
                    return;
                }
                if (responseError == null) {
                    // success
                    if (response == null || response.body() == null || response.body().getData() == null
                            || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                    } else {
                        mICarLoation.hideEmpty();
                        mICarLoation.onCitySuccess(response);
                    }
                } else {
                    // failed
                    mICarLoation.hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<City>>> call, Throwable throwable) {
                mICarLoation.hideLoadingDialog();
            }
        });
    }

}
