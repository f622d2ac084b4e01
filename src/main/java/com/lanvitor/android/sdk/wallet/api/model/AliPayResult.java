package com.lanvitor.android.sdk.wallet.api.model;

/**
 * The wallet's name for the Alipay answer (resultStatus, result, memo): the pay module's
 * {@link com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay.PayResult}.
 */
public class AliPayResult extends com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay.PayResult {

    public AliPayResult(String rawResult) {
        super(rawResult);
    }
}
