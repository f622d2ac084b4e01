/*
 * One element of the list array in the smsTemplate reply, holding one message text.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareMessageBean {

    private String msgStr;

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }
}
