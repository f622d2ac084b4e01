package com.lanvitor.android.sdk.wallet.network.response_data;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a payment or recharge: the order to hand to a third-party payer (WeChat
 * prepay fields, Alipay order info) or a quick pay's bank answer.
 */
public class ThirdPartyPaymentResultDTO {
    public boolean pay_ok;
    public String prepayid;
    @SerializedName("package")
    public String packageStr;
    public String nonce_str;
    public String timestamp;
    public String sign;
    public String order_info;
    public String realAmount;
    public String retCode;
    public String retMsg;
    public String errMsg;
    public String seqNo;
    public String tradeTime;
}
