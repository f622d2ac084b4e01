/*
 * Issues the two car-manager network requests through the shared API client. Each request
 * subscribes on the IO scheduler and delivers on the Android main thread. It then passes through
 * the listener's own Rx transformer before an anonymous ResponseSubscriber sends the result back
 * to that same listener.
 */
package com.wellevio.android.sdk.chdeallib.member.mvp;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state, so one instance can serve any number of requests.
 */
public class ModelCarManagerImpl implements CarManagerContract.ICarManagerModel {

    @Override
    public void getShareData(DefaultModelListener defaultModelListener) {
        // The share request sends an empty parameter map.
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        // The order matters: work runs on IO, results are observed on the main thread, and the
        // listener's transformer is applied last, before subscribing.
        NetWorkUtils.getInstance().requestApi().getAgentShareData(stringObjectHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<ShareBean>, DefaultModelListener>(defaultModelListener,
                        true, new ResponseStatus[0]) {
                });
    }

    @Override
    public void getListData(String params, DefaultModelListener defaultModelListener) {
        // The caller's params string is forwarded unchanged as the list query.
        NetWorkUtils.getInstance().requestApi().getAgentCarList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<CarManagerListBean>, DefaultModelListener>(defaultModelListener,
                        false, new ResponseStatus[0]) {
                });
    }
}
