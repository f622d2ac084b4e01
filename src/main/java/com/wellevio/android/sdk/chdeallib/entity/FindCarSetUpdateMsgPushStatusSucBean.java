/*
 * Holds a single int push status, which is 0 until setMsgPushStatus stores a value; no range is
 * enforced.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class FindCarSetUpdateMsgPushStatusSucBean {

    private int msgPushStatus;

    public int getMsgPushStatus() {
        return msgPushStatus;
    }

    public void setMsgPushStatus(int msgPushStatus) {
        this.msgPushStatus = msgPushStatus;
    }
}
