/*
 * Serves the subscription-for-report screen with two requests: fetching the setting detail and
 * deleting a card. Both go through the shared API client on the IO scheduler, deliver on the main
 * thread, pass through the listener's transformer, and report to that listener via a
 * ResponseSubscriber.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionForReportActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingMySubscriptionForReportActivityModelImpl implements SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityModel {

    @Override
    public void findCarSetSetDetail(DefaultModelListener defaultModelListener) {
        // The detail request sends a new empty map, so no parameters come from the caller.
        NetWorkUtils.getInstance().requestApi().findCarSetSetDetail(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findCarSetDelCard(Map<String, String> map, DefaultModelListener defaultModelListener) {
        // The caller's map goes to the endpoint unchanged, and the listener must be non-null
        // because its transformer is read here.
        NetWorkUtils.getInstance().requestApi().findCarSetDelCard(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }
}
