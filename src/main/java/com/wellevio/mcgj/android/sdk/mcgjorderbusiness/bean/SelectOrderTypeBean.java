/*
 * Holds an order type together with its content text and point value as three independent strings.
 * Each is null until set and none is checked.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

public class SelectOrderTypeBean {
    private String mContent;
    private String mOrderType;
    //订单的权限点
    private String mPointValue;

    public String getPointValue() {
        return mPointValue;
    }

    /**
     * Nothing pairs this value with the order type, so callers must set both for one entry.
     */
    public void setPointValue(String pointValue) {
        mPointValue = pointValue;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }
}
