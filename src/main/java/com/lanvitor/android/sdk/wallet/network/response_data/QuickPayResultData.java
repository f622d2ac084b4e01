/*
 * Carries the outcome of a third-party or quick payment, taken from the API's
 * ThirdPartyPaymentResultDTO, and reduces its return code to a simple result number.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;

public final class QuickPayResultData implements Serializable {
    private String realAmount;
    private String retCode;

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    private String retMsg;
    private String errMsg;
    private String seqNo;
    private String tradeTime;

    /**
     * Takes all six fields from the DTO; apiDTO must not be null, since its fields are read
     * directly.
     */
    public QuickPayResultData(ThirdPartyPaymentResultDTO apiDTO) {
        this.realAmount = apiDTO.realAmount;
        this.retCode = apiDTO.retCode;
        this.retMsg = apiDTO.retMsg;
        this.errMsg = apiDTO.errMsg;
        this.seqNo = apiDTO.seqNo;
        this.tradeTime = apiDTO.tradeTime;
    }

    /**
     * 转换支付返回码为直接语义结果码
     */
    public int getResultCode() {
        // Compares retCode ignoring case: TRADE_SUCCESS gives 1, TRADE_FAIL gives 2, and anything
        // else, including a null or unknown code, stays 3. For example "trade_success" gives 1.
        int resultCode = 3;
        if ("TRADE_SUCCESS".equalsIgnoreCase(retCode)) {
            resultCode = 1;
        } else if ("TRADE_FAIL".equalsIgnoreCase(retCode)) {
            resultCode = 2;
        }

        return resultCode;
    }
}
