package com.wellevio.android.sdk.realcarweb.realcarweblib.alipay;

/**
 * The real-car library's name for the Alipay answer (resultStatus, result, memo): the pay module's
 * {@link com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay.PayResult}.
 */
public class PayResult extends com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay.PayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }
}
