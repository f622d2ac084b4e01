/*
 * Receives payment outcomes: success, failure, or a status string passed to otherCode for display.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

public interface PayResultCallBack {

    /**
     * 支付成功
     */
    void success();

    /**
     * 支付失败
     */
    void fail();

    /**
     * 其他需要弹出信息
     */
    void otherCode(String resultStatus);

}
