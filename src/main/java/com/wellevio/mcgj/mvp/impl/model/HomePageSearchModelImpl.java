/*
 * Runs paged home-page searches for customers and for cars. Both methods send the same "key" and
 * "page" parameters by GET to their own endpoint and pass the reply's raw "data" object to
 * complete, leaving the parsing to the caller. No state is shared between the two calls.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.HomePageSearchContract;

import java.util.HashMap;
import java.util.Map;

public class HomePageSearchModelImpl extends BaseModelImpl implements HomePageSearchContract.IHomePageSearchModel {

    private static final String SEARCH_CUS = "index/searchCus";
    private static final String SEARCH_CAR = "index/searchCar";


    @Override
    public void searchCustomer(String key, int page, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("key", key);
        // The page number is converted with String.valueOf because the parameter map holds only
        // strings.
        param.put("page", String.valueOf(page));
        NetworkSdk.get(SEARCH_CUS, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The unparsed "data" JSONObject is handed over, so the caller decides how to read
                // the customer results.
                mListener.complete(jsonObject.getJSONObject("data"));
            }
        });
    }

    @Override
    public void searchCar(String key, int page, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("key", key);
        param.put("page", String.valueOf(page));
        NetworkSdk.get(SEARCH_CAR, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // This matches searchCustomer except for the endpoint, so the car results arrive
                // in the same raw form.
                mListener.complete(jsonObject.getJSONObject("data"));
            }
        });
    }
}
