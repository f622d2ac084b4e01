/*
 * Sends three offline-deal requests: submission, auth-code check and license check. Each runs on
 * the IO scheduler and delivers on the Android main thread through the listener's transformer.
 * Every call builds a ResponseSubscriber bound to the listener, typed with BaseResponse of
 * DealSdkPayBean, and overrides onInterceptShowError to return true for any throwable.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.OfflineRecordingContact;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * title:线下成交
 */

public class OfflineRecordingModelImpl implements OfflineRecordingContact.OfflineRecordingModel {
    @Override
    public void submitRecording(Map<String, Object> params, final DefaultModelListener listener) {
        // submitRecording maps to the addByOffline endpoint, and the Object-valued map is
        // forwarded as given.
        NetWorkUtils.getInstance().requestApi().addByOffline(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        // Answers true whatever the throwable, so the base class's interception
                        // hook gets the same answer for every error on this call.
                        return true;
                    }
                });
    }

    @Override
    public void checkAuthCode(Map<String, Object> params, final DefaultModelListener listener) {
        // Forwards to the endpoint of the same name with the caller's map, adding nothing.
        NetWorkUtils.getInstance().requestApi().checkAuthCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });

    }

    @Override
    public void checkLicense(Map<String, Object> params, final DefaultModelListener listener) {
        // checkLicense maps to the checkAuthLicense endpoint, not to one named after the method.
        NetWorkUtils.getInstance().requestApi().checkAuthLicense(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }
}
