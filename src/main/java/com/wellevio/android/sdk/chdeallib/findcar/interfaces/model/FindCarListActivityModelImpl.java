/*
 * Runs the find-car list request via findCarMyFindCar on the I/O pool and delivers it on the main
 * thread, applying the listener's transformer afterwards. The outcome goes to a ResponseSubscriber
 * typed to BaseResponse of FindCarListBean and built around the same listener.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarListBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.FindCarListActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找车列表
 */
public class FindCarListActivityModelImpl implements FindCarListActivityContact.IFindCarListActivityModel {

    @Override
    public void myFindCarList(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().findCarMyFindCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<FindCarListBean>, DefaultModelListener>(listener, false) {
                    // Returning true for every Throwable overrides the subscriber's default answer
                    // to onInterceptShowError for this request only; the list and filter models
                    // use the same override.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

}
