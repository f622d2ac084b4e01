/*
 * Declares one model call that takes an order id and a caller-supplied DefaultResponseSubscriber
 * for the coupon-return response.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultResponseSubscriber;

/**
 * 订单退回优惠券
 */
public interface OrderBackContact {
    interface OrderBackModel {
        void orderBack(String orderId, DefaultResponseSubscriber subscriber);
    }
}
