/*
 * Sends paged customer and vehicle searches to two server endpoints and reports the outcome
 * through an IModelListener2. Each method puts the key and page into form parameters and wraps the
 * listener in an AbstractSubscriber whose onSuccess passes the reply's "data" object to complete.
 * It calls onStart before sending the request and returns the request's Disposable so that the
 * presenter can track it. Failures go first to the subscriber's onError and then to the shared
 * parse-exception handler.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.HomePageSearchContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class HomePageSearchModelImpl extends BaseModelImpl implements HomePageSearchContract.IHomePageSearchModel {

    /**
     * Relative endpoint paths for postFormEncryptJson: searchCustomer uses SEARCH_CUS and
     * searchCar uses SEARCH_CAR.
     */
    private static final String SEARCH_CUS = "index/searchCus";
    private static final String SEARCH_CAR = "index/searchCar";

    @Override
    public Disposable searchCustomer(String key, int page, final IModelListener2 mIModelListener2) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        // The parameter map holds only strings, so the page number is converted; page 3 is sent as
        // "3".
        params.put("page", String.valueOf(page));

        final AbstractSubscriber subscriber = new AbstractSubscriber(mIModelListener2) {
            @Override
            protected void onSuccess(JSONObject json) {
                mListener.complete(json.getJSONObject("data"));
            }
        };
        // Called explicitly before the request is issued, so the listener's start step runs before
        // any reply can arrive.
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(SEARCH_CUS, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The subscriber is told first so that the listener can react, and the throwable
                // then goes to the shared handler.
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public Disposable searchCar(String key, int page, final IModelListener2 mIModelListener2) {
        // Same parameter layout as searchCustomer; only the endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("page", String.valueOf(page));

        final AbstractSubscriber subscriber = new AbstractSubscriber(mIModelListener2) {
            @Override
            protected void onSuccess(JSONObject json) {
                mListener.complete(json.getJSONObject("data"));
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(SEARCH_CAR, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }
}
