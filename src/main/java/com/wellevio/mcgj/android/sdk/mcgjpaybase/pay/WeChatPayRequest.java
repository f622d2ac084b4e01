/*
 * Wraps a WeChat PayReq with PayUtil's shared API; pay() sends it, and the outcome arrives through
 * PayUtil's broadcast receiver.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatPayRequest extends PayRequest {

    private IWXAPI mApi;
    private PayReq mReq;

    public WeChatPayRequest(IWXAPI api,PayReq req){
        mApi = api;
        mReq= req;
    }

    public void pay(){
        mApi.sendReq(mReq);
    }

}
