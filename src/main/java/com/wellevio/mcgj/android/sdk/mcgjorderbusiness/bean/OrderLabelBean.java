/*
 * Holds one label entry with content, number, order type, status and a selected flag. Each value
 * is read and written through plain getters and setters that do no checks or conversion.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

public class OrderLabelBean {
    private String mContent;
    private String mNumber;
    private String mOrderType;
    private String mStatus;

    /**
     * Defaults to false until setSelect is called, so a freshly created label starts unselected.
     */
    private boolean mSelect;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
