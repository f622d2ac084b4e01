/*
 * Posts form parameters through McgjHttpRequest, parses the JSON reply into a Map and hands it to
 * the Router callback registered under the given code, then passes the raw text to the attached
 * view. On failure the same callback receives a map holding only error = -1, and each request's
 * subscription is tracked through addDisposable.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MCGJH5PresenterImpl extends BasePresenter {

    public MCGJH5PresenterImpl() {
    }

    public void postHttp(String url, Map<String, Object> parameters, int code) {
        addDisposable(
                McgjHttpRequest.postFormEncryptJson(url, parameters, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                        Map jsonObject = (Map) JSON.parse(response);
                        Router.invokeCallback(code, jsonObject);
                        getViewImpl().requestReslut(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        // For example a failed request with code 7 invokes callback 7 with
                        // {error=-1}.
                        Map map = new HashMap();
                        map.put("error", -1);
                        Router.invokeCallback(code, map);
                    }
                })
        );
    }

    /**
     * Requires the attached view to implement MCGJH5View, otherwise the cast throws.
     */
    private MCGJH5View getViewImpl() {
        return (MCGJH5View) getViewInterface();
    }
}
