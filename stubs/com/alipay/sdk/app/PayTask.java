// Stand-in for the Alipay payment SDK (com.alipay.sdk, not served): written from its callers.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay's payment call. No payment service is reachable here, so every payment ends unpaid:
 * the answer has the "cancelled by the user" status 6001 and an empty result.
 */
public class PayTask {

    public static final String RESULT_NOT_PAID =
            "resultStatus={6001};memo={未支付：此环境没有支付宝支付服务};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo the signed order
     * @param showLoading whether Alipay shows its loading screen
     * @return the payment's outcome, "resultStatus={..};memo={..};result={..}"
     */
    public String pay(String orderInfo, boolean showLoading) {
        return RESULT_NOT_PAID;
    }
}
