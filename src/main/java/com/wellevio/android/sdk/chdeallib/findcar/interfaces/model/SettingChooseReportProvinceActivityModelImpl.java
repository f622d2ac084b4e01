/*
 * Loads the province list and submits a new subscription setting for the report-province screen,
 * each through the shared API client. Parameters go to the endpoint exactly as the caller's map
 * holds them; the chain runs the request on the IO scheduler, delivers on the main thread and
 * passes the response to a ResponseSubscriber wrapping the caller's listener.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportProvinceActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingChooseReportProvinceActivityModelImpl implements SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityModel {

    @Override
    public void findCarSetGetProvince(Map<String, String> map, DefaultModelListener defaultModelListener) {
        NetWorkUtils.getInstance().requestApi().findCarSetGetProvince(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findCarSetAddSet(Map<String, String> map, DefaultModelListener defaultModelListener) {
        // No value is returned and no subscription is kept here, so the outcome of adding the
        // setting reaches the caller only through the listener's callbacks.
        NetWorkUtils.getInstance().requestApi().findCarSetAddSet(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }
}
