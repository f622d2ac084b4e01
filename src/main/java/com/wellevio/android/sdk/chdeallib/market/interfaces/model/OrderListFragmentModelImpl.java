/*
 * Issues the order center network requests for the order list screen. Each request is built by
 * NetWorkUtils, runs on the I/O scheduler and delivers on the Android main thread. It passes
 * through the listener's own transformer and is consumed by a subscriber that reports back to that
 * listener.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.StringResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;
import com.wellevio.android.sdk.chdeallib.market.interfaces.OrderListFragmentContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragmentModelImpl implements OrderListFragmentContact.IOrderListFragmentModel {

    @Override
    public void orderCenterCount(DefaultModelListener defaultModelListener) {
        // The count request sends no parameters, only an empty map.
        Map<String,String> params = new HashMap<>();
        NetWorkUtils.getInstance().requestApi().orderCenterCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.<BaseResponse<OrderCenterCountBean>>getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<OrderCenterCountBean>, DefaultModelListener>(defaultModelListener, false) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        // Returns true for every error, whatever its kind.
                        return true;
                    }
                });
    }

    @Override
    public void orderCenterList(Map<String, String> params, DefaultStringModelListener defaultModelListener) {
        // Goes through the string API and a string subscriber, so the list body reaches the
        // listener as text rather than a parsed bean; the caller's params map is passed through
        // unchanged.
        NetWorkUtils.getInstance().requestStringApi().orderCenterList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new StringResponseSubscriber(defaultModelListener, false));
    }
}
