/*
 * Pay type string usable as the payType argument of PayUtil.WeChatPay.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

public class WeChatPayResultRouter {

    /**
     * 一路充值支付
     */
    public static final String YILU_RECHARGE="yilu_recharge";
}
