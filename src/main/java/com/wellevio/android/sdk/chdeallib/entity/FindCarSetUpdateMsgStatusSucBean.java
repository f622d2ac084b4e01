/*
 * Holds one int, isBuyMsg, which is 0 until set, with no range check.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class FindCarSetUpdateMsgStatusSucBean {

    private int isBuyMsg;

    public int getIsBuyMsg() {
        return isBuyMsg;
    }

    public void setIsBuyMsg(int isBuyMsg) {
        this.isBuyMsg = isBuyMsg;
    }
}
