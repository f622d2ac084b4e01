/*
 * Sends the province and city requests through the shared network API and routes each reply to the
 * caller's listener. Both methods build the same chain. The call runs on the RxJava io scheduler
 * and delivers on the Android main thread. The listener's own transformer from getRxTransformer is
 * applied, and the chain subscribes with a ResponseSubscriber that wraps that listener, with false
 * and an empty ResponseStatus array.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IRealCarModelImpl implements RealCarContract.IRealCarModel {
    @Override
    public void getCarSaleProvince(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi()
                .getPublishGetProvinces(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false, new ResponseStatus[0]));
    }

    @Override
    public void getCarSaleCity(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi()
                .getPublishGetCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false, new ResponseStatus[0]));
    }
}
