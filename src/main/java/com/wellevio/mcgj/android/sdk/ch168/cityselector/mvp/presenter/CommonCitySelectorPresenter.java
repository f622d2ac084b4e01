/*
 * Loads the three levels of the area hierarchy from the server for the city selector view. Each
 * request posts an encrypted form to its own endpoint and takes the body as a String. It parses
 * that String with Gson into a list of selector beans and passes the list to the matching view
 * callback. Failures go to the shared throwable handler instead. The city and county requests each
 * send one parent id as a form field, and the province request sends none.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.presenter;

import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CommonCitySelectorBean;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.contract.CommonCitySelectorContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class CommonCitySelectorPresenter
        extends BasePresenter
        implements CommonCitySelectorContract.Presenter {

    @Override
    public void requestProvinceList() {

        // The returned subscription is handed to addDisposable, and the province request posts an
        // empty parameter map.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("area/province", new HashMap<>(), String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The anonymous TypeToken keeps the generic List<CommonCitySelectorBean>
                        // type at runtime, so Gson builds beans rather than untyped maps.
                        getViewImpl().onRequestProvinceListCompleted(
                                GsonUtils.fromJson(response, new TypeToken<List<CommonCitySelectorBean>>() {
                                }.getType()));
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error no view callback is made, so the view receives no completion
                        // call for a failed request.
                        McgjResponseThrowableHandle.handleParseException(e);
                    }
                }));

    }

    @Override
    public void requestCityList(String provinceId) {

        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("area/city", MapUtils.newHashMap(new Pair<>("province_id", provinceId)), String.class,
                        new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                getViewImpl().onRequestCityListCompleted(
                                        GsonUtils.fromJson(response, new TypeToken<List<CommonCitySelectorBean>>() {
                                        }.getType()));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(e);
                            }
                        }));

    }

    @Override
    public void requestCountyList(String cityId) {

        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("area/county", MapUtils.newHashMap(new Pair<>("city_id", cityId)), String.class,
                        new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                getViewImpl().onRequestCountyListCompleted(
                                        GsonUtils.fromJson(response, new TypeToken<List<CommonCitySelectorBean>>() {
                                        }.getType()));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(e);
                            }
                        }));


    }

    private CommonCitySelectorContract.View getViewImpl() {
        // Casts the attached view, which must implement the contract's View or this throws
        // ClassCastException.
        return (CommonCitySelectorContract.View) getViewInterface();
    }


}
