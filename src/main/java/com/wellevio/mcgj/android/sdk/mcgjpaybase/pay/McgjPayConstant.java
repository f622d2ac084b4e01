/*
 * Holds the WeChat app id that PayUtil.getInstance sets when it first builds the API.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

public class McgjPayConstant {

    /**
     * 微信支付app_id
     */
    public static String WX_APP_ID;
}
