/*
 * Holds the state of the one payment flow in progress as a lazily created singleton: purpose,
 * chosen channel, prepare info, tag map, unpaid split-order amount and the activities opened for
 * the flow. When the flow ends, a notify method records the result and broadcasts this object
 * locally. It then answers a Router callback if one was given, drops the singleton and keeps this
 * object as the last payment info. So the next getInstance starts fresh, while listeners read the
 * finished object through getLastPaymentInfo or take it once through removeLastPaymentInfo.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentInfo implements Serializable {

    /**
     * 支付用途
     */
    @IntDef({PURPOSE_PAY, PURPOSE_RECHARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Purpose {
    }

    public static final int PURPOSE_PAY = 1;
    public static final int PURPOSE_RECHARGE = 2;

    @IntDef({PAY_RESULT_SUCCESS, PAY_RESULT_FAILED, PAY_RESULT_CANCELED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayResult {
    }

    /**
     * 支付结果
     */
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAILED = 2;
    public static final int PAY_RESULT_CANCELED = 3;

    /**
     * 支付结果广播中携带支付信息的 extra key
     */
    public static final String KEY_PAYMENT_INFO = "sdk.wallet.pay.info";

    /**
     * 支付结果广播
     */
    public static final String PAY_RESULT_INTENT_ACTION = "sdk.wallet.pay.result";


    /**
     * Set only by copying the caller's map in setTag, so it stays null until then.
     */
    private HashMap<String, Object> tagMap;

    /**
     * 分账订单未支付的金额，cent
     */
    private long unpaidAmountCent = Long.MAX_VALUE;

    /**
     * Holds the object from the most recent notify call; it is null before any flow has ended or
     * after removeLastPaymentInfo.
     */
    @Nullable
    public static PaymentInfo getLastPaymentInfo() {
        return LAST_PAYMENT_INFO;
    }

    @Nullable
    public static PaymentInfo removeLastPaymentInfo() {
        // Returns the stored object and clears it, so a second call gets null.
        PaymentInfo paymentInfo = LAST_PAYMENT_INFO;
        LAST_PAYMENT_INFO = null;
        return paymentInfo;
    }

    private static volatile PaymentInfo INSTANCE;
    private static volatile PaymentInfo LAST_PAYMENT_INFO;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static PaymentInfo getInstance() {
        if (INSTANCE == null) {
            synchronized (PaymentInfo.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaymentInfo();
                }
            }
        }
        return INSTANCE;
    }

    private boolean isPaymentCreatedByH5;
    private int payResult;
    private long payChannel;
    private PayPrepareInfo payPrepareInfo;

    @Purpose
    private int purpose = PURPOSE_RECHARGE;


    /**
     * Private so that instances come only from getInstance.
     */
    private PaymentInfo() {
    }

    public PayPrepareInfo getPayPrepareInfo() {
        return payPrepareInfo;
    }

    public void setPayPrepareInfo(PayPrepareInfo payPrepareInfo) {
        this.payPrepareInfo = payPrepareInfo;
    }

    /**
     * Finished when nothing is unpaid, or when the payment succeeded and the toCent value of
     * money_amount covers the unpaid cents. unpaidAmountCent starts at Long.MAX_VALUE, so without
     * setUnpaidAmount only an amount at least that large passes the second check. With no prepare
     * info, "0" is compared instead.
     */
    public boolean isSeparateOrderFinished() {
        return unpaidAmountCent == 0 ||
                payResult == PAY_RESULT_SUCCESS
                        && unpaidAmountCent <= MoneyUtil.toCent(payPrepareInfo == null ? "0" : "" + payPrepareInfo.getMoney_amount());
    }

    /**
     * The pending amount is converted to cents with the same toCent that isSeparateOrderFinished
     * applies to the paid amount.
     */
    public void setUnpaidAmount(TradeRecords separateOrderInfo) {
        this.unpaidAmountCent = MoneyUtil.toCent(separateOrderInfo.getPending_amount());
    }

    public boolean isPaymentCreatedByH5() {
        return isPaymentCreatedByH5;
    }

    public void setPaymentCreatedByH5(boolean paymentCreatedByH5) {
        isPaymentCreatedByH5 = paymentCreatedByH5;
    }

    @Purpose
    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(@Purpose int purpose) {
        this.purpose = purpose;
    }

    public int getPayResult() {
        return payResult;
    }

    public long getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(long selectedPayChannel) {
        payChannel = selectedPayChannel;
    }

    public void setTag(Map<String, Object> map) {
        // Copies the map, so later changes to the caller's map do not show here; a null map throws
        // NullPointerException.
        this.tagMap = new HashMap<>(map);
    }

    public Map<String, Object> getTag() {
        return tagMap;
    }

    /**
     * Weak references keep the flow from holding activities alive, and transient keeps them out of
     * serialized copies.
     */
    private final transient List<WeakReference<Activity>> mActivitiesInFlow = new ArrayList<>();     // 支付流程的activity，关闭流程时finish掉

    public void putIntoFlow(Activity activity) {
        mActivitiesInFlow.add(new WeakReference<>(activity));
    }

    public void closeActivityFlow() {
        // Finishes each activity that is still alive, skips collected ones, then empties the list
        // so a later flow starts clean.
        for (WeakReference<Activity> activityWr : mActivitiesInFlow) {
            Activity activity = activityWr.get();
            if (activity != null) {
                activity.finish();
            }
        }
        mActivitiesInFlow.clear();
    }

    /**
     * 通知订单已经支付
     *
     * @param routerRequestCode routerRequestCode
     */
    public void notifyAllPaymentIsSuccess(@Nullable Integer routerRequestCode) {
        // The server is told about the payment only when a trade number exists. Its callbacks just
        // log, and the result is reported at once without waiting for them.
        String outerTradeNo = payPrepareInfo == null ? null : payPrepareInfo.getOuter_trade_no();
        if (!TextUtils.isEmpty(outerTradeNo)) {
            PrepayResClient.getObvaVo168PrepayClient().paidInProcess(outerTradeNo, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response response, Throwable e) {
                    // 只记录日志，不影响付款结果
                    if (response != null) {
                        Log.d("paidInProcess", response.toString());
                    }
                }

                @Override
                public void onSuccess(Response response) {
                    if (response != null) {
                        Log.d("paidInProcess", response.toString());
                    }
                }
            });
        }
        notifyAllPaymentResult(PAY_RESULT_SUCCESS, routerRequestCode);
    }

    public void notifyAllPaymentIsCanceled(@Nullable Integer routerRequestCode) {
        notifyAllPaymentResult(PAY_RESULT_CANCELED, routerRequestCode);
    }

    public void notifyAllPaymentIsFailed(@Nullable Integer routerRequestCode) {
        notifyAllPaymentResult(PAY_RESULT_FAILED, routerRequestCode);
    }

    private void notifyAllPaymentResult(@PayResult int resultCode, @Nullable Integer routerRequestCode) {
        // Set before the broadcast, so receivers reading the attached object see the final result.
        this.payResult = resultCode;
        LocalBroadcastManager.getInstance(Sdk.getHostInfo().getApplication())
                .sendBroadcast(new Intent(PAY_RESULT_INTENT_ACTION).putExtra(KEY_PAYMENT_INFO, this));
        // Any result code other than success or failed maps to 2, so PAY_RESULT_CANCELED (3) is
        // sent as 2.
        if (routerRequestCode != null) {
            Map<String, Object> map = new HashMap<>();
            // Router 回调结果：0 成功，1 失败，2 取消
            map.put("result", resultCode == PAY_RESULT_SUCCESS ? 0 : (resultCode == PAY_RESULT_FAILED ? 1 : 2));
            Router.invokeCallback(routerRequestCode, map);
        }
        // Cleared under the same lock that getInstance uses, so the next flow gets a new object
        // while this one stays reachable as the last payment info.
        synchronized (PaymentInfo.class) {
            INSTANCE = null;
        }
        LAST_PAYMENT_INFO = this;
    }
}
