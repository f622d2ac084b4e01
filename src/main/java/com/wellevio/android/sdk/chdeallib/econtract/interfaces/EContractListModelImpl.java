/*
 * Sends the two network requests of the contract list screen through the shared API client using
 * RxJava. Each request is subscribed on the io scheduler, delivered on the main thread and passed
 * through the listener's transformer. A ResponseSubscriber built around the same listener then
 * consumes it, so results reach the presenter only through that listener.
 */
package com.wellevio.android.sdk.chdeallib.econtract.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.econtract.model.AuthStatusBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EContractListModelImpl implements EContractListContact.EContractListModel{

    @Override
    public void getListData(Map<String, Object> params, DefaultModelListener<EContractListContact.EContractListView, BaseResponse<EContractListBean>> DefaultModelListener) {

        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the listener's callbacks touch views directly.
        NetWorkUtils.getInstance()
                .requestApi()
                .getContractEsignList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DefaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<FindCarFilterBean>,DefaultModelListener>(DefaultModelListener,false) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

    @Override
    public void getAuthStatus(DefaultModelListener<EContractListContact.EContractListView, BaseResponse<AuthStatusBean>> DefaultModelListener) {
        // The auth-status request sends an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();

        NetWorkUtils.getInstance()
                .requestApi()
                .getContractEsignAuthStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DefaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<FindCarFilterBean>,DefaultModelListener>(DefaultModelListener,false) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }
}
