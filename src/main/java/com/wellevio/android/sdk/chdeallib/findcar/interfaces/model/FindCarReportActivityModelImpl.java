/*
 * Implements the quote model with three requests that differ only in the endpoint:
 * findCarPriceInfo, findCarPriceAddPrice and findCarPriceEditPrice. Each runs on the I/O pool and
 * is observed on the main thread. Each then passes through the listener's transformer into a raw
 * ResponseSubscriber. None of them intercepts error display the way the list models do.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IFindCarReportActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找车报价
 */
public class FindCarReportActivityModelImpl implements IFindCarReportActivityContact.IFindCarReportActivityModel{

    @Override
    public void getPriceInfo(Map<String, String> params, DefaultModelListener defaultModelListener) {
        // The subscriber is raw, so the response type is not checked here; the view's
        // getPriceInfoSuc expects FindCarPriceInfoBean, so the listener must turn the response
        // into that bean.
        NetWorkUtils.getInstance().requestApi().findCarPriceInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void addPrice(Map<String, String> params, DefaultModelListener defaultModelListener) {
        // Add and edit each send their map unchanged to their own endpoint; the add and edit
        // callbacks share one type on the view, so both endpoints should answer in that shape.
        NetWorkUtils.getInstance().requestApi().findCarPriceAddPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }

    @Override
    public void editPrice(Map<String, String> params, DefaultModelListener defaultModelListener) {
        NetWorkUtils.getInstance().requestApi().findCarPriceEditPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new ResponseSubscriber(defaultModelListener, false));
    }
}
