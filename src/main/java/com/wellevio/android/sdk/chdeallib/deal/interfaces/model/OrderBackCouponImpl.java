/*
 * Sends a coupon-return request for an order, building the request map itself and subscribing the
 * caller's DefaultResponseSubscriber directly. The call runs on the IO scheduler and delivers on
 * the Android main thread.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.OrderBackContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderBackCouponImpl implements OrderBackContact.OrderBackModel {
    @Override
    public void orderBack(String orderId, DefaultResponseSubscriber subscriber) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty orderId leaves the map empty rather than failing, and the request is
        // still sent; an id of A1 gives {orderId=A1}.
        if(!TextUtils.isEmpty(orderId)){
            map.put("orderId",orderId);
        }
        NetWorkUtils.getInstance().requestApi().orderBackCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public interface OnNetWorkRequestExecuteListener{
        void onSuccess();
        void onFailure(String msg);
    }
}
