/*
 * Runs the subscription index request for the fragment on the I/O pool and delivers it on the main
 * thread after the listener's transformer. The outcome goes to a ResponseSubscriber typed to
 * BaseResponse of FindCarSubscriberBean and built around the same listener.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSubscriberBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IMySubscriptionFragmentContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的订阅FRagment
 */
public class MySubscriptionFragmentModelImpl implements IMySubscriptionFragmentContact.IMySubscriptionFragmentModel {
    @Override
    public void findCarSubIndex(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().findCarSubIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<FindCarSubscriberBean>, DefaultModelListener>(listener, false) {
                    // As in the list and filter models, onInterceptShowError answers true for
                    // every Throwable, so this request does not take the subscriber's default
                    // answer.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }
}
