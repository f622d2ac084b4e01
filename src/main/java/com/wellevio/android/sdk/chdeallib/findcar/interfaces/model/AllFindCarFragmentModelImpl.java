/*
 * Runs the all-find-car filter request through requestApi() on the I/O pool, delivers it on the
 * main thread after the listener's transformer, and hands it to a ResponseSubscriber typed to
 * BaseResponse of FindCarFilterBean and built around the same listener.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IAllFindCarFragmentContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 全部找车Fragment
 */
public class AllFindCarFragmentModelImpl implements IAllFindCarFragmentContact.IAllFindCarFragmentModel {
    @Override
    public void getFilter(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().getFilter(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<FindCarFilterBean>, DefaultModelListener>(listener, false) {
                    // The anonymous subclass answers true from onInterceptShowError for every
                    // Throwable without inspecting it, unlike the model classes in this document
                    // that use a plain ResponseSubscriber.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }
}
