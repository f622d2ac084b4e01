/*
 * Backs the my-subscription settings screen with four requests: the subscription index, a
 * message-status update, the setting detail, and deleting a card. Each call goes through the
 * singleton API client on the IO scheduler, switches to the main thread for delivery, applies the
 * listener's transformer, and reports through a ResponseSubscriber built on that listener. The
 * class has no fields, so nothing is shared between calls.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingMySubscriptionActivityModelImpl implements SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityModel {

    @Override
    public void findCarSetIndex(DefaultModelListener defaultModelListener) {
        // A new empty HashMap is built on every call, so this request carries no parameters from
        // the caller.
        NetWorkUtils.getInstance().requestApi().findCarSetIndex(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findUpdateMsgStatus(DefaultModelListener defaultModelListener, String status) {
        NetWorkUtils.getInstance().requestApi().updateMsgStatus(status)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findCarSetSetDetail(DefaultModelListener defaultModelListener) {
        // Like the index request, this sends a fresh empty map, so the detail depends on nothing
        // the caller passes.
        NetWorkUtils.getInstance().requestApi().findCarSetSetDetail(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void findCarSetDelCard(Map<String, String> map, DefaultModelListener defaultModelListener) {
        // The map is handed to the API as given; this class neither checks nor copies it.
        NetWorkUtils.getInstance().requestApi().findCarSetDelCard(map)
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())//返回的线程
                .compose(defaultModelListener.getRxTransformer())//控制生命周期
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }
}
