/*
 * Fetches brand and series lists for the report-branch settings screen by sending the caller's
 * parameter map to the shared API client. Both methods build the same RxJava chain: the request
 * runs on the IO scheduler, results come back on the Android main thread, the listener's
 * transformer is applied, and a ResponseSubscriber hands the outcome to that listener.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportBranchActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingChooseReportBranchActivityModelImpl implements SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityModel {

    /**
     * The listener must be non-null, because getRxTransformer is called on it while the chain is
     * being built.
     */
    @Override
    public void findCarSetGetPbrand(Map<String, String> map, final DefaultModelListener defaultModelListener) {
        NetWorkUtils.getInstance().requestApi().findCarSetGetPbrand(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findCarSetGetPseries(Map<String, String> map, DefaultModelListener defaultModelListener) {
        // Nothing is returned and no subscription is kept, so the result reaches the caller only
        // through the listener.
        NetWorkUtils.getInstance().requestApi().findCarSetGetPseries(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }
}
