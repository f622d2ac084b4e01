/*
 * Sends the batch car-source requests: publish, phone lookup and validity periods. All three
 * methods share one pipeline. The request is built by NetWorkUtils from the caller's params map
 * and runs on the I/O scheduler. It is observed on the Android main thread, composed with the
 * listener's transformer, and consumed by a ResponseSubscriber bound to that listener.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.market.interfaces.PublishBatchCarSourceActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishBatchCarSourceActivityModelImpl implements PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityModel {

    @Override
    public void carBatchPublish(Map<String, String> params, DefaultModelListener defaultModelListener) {
        // The transformer and the subscriber are used as raw types here, so no response type is
        // checked at compile time.
        NetWorkUtils.getInstance().requestApi().getCarBatchPublish(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener,false));
    }

    @Override
    public void carBatchGetPhone(Map<String, String> params, DefaultModelListener defaultModelListener) {
        NetWorkUtils.getInstance().requestApi().getCarBatchGetPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener,false));
    }

    @Override
    public void getValidityPeriod(Map<String, String> params, DefaultModelListener defaultModelListener) {
        // Same pipeline as the two methods above; only the API method called differs.
        NetWorkUtils.getInstance().requestApi().getValidityPeriod(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener,false));
    }
}
