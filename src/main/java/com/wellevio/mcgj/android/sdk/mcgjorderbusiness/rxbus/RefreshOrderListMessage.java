/*
 * Carries one filter change for an order list: which control was clicked, as code, plus the filter
 * values that go with it, such as time range, order type, status, staff and the pbid and psid ids.
 * There is no constructor or factory, so fields are filled one by one through setters. Any field
 * left unset stays null, and code stays 0, which matches none of the click constants.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus;

import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.StaffBean;

public class RefreshOrderListMessage {
    /**
     * Click codes for setCode. They are the distinct multiples of 4 from 8 to 40, declared out of
     * order, so an unset code of 0 never matches one of them.
     */
    public static final int TABLE_CHOICE_CAR_CLICK_CODE = 36;
    public static final int TABLE_DATE_STAFF_CLICK_CODE = 32;
    public static final int TABLE_DATE_PICKERCLICK_CODE = 28;
    public static final int TABLE_SELECT_WINDOWN_CLICK_CODE = 24;
    public static final int TABLE_FLOW_LABEL_STATUS_CLICK_CODE = 20;
    public static final int TABLE_RIGHT_LABEL_CLICK_CODE = 12;
    public static final int TABLE_LEFT_LABEL_CLICK_CODE = 8;
    public static final int TABLE_FLOW_LABEL_TYPE_CLICK_CODE = 16;
    public static final int TABLE_CHOICE_ORDER_TYPE_CODE = 40;
    private String mStartTime;
    private String mEndTime;
    private String mOrderType;
    private String mFiltrateContent;
    private String mStatus;
    private String pbid;
    private String psid;
    /**
     * Holds one of the click constants above and defaults to 0.
     */
    private int mCode;

    /**
     * Explicit null, the same as the default for an unset field.
     */
    private String orderFiltrateTypeContent = null;
    private String orderFiltrateTypeId = null;

    /**
     * Stored by reference; the bean is not copied.
     */
    private StaffBean mStaffBean;

    public StaffBean getStaffBean() {
        return mStaffBean;
    }

    public void setStaffBean(StaffBean staffBean) {
        mStaffBean = staffBean;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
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

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getFiltrateContent() {
        return mFiltrateContent;
    }

    public void setFiltrateContent(String filtrateContent) {
        mFiltrateContent = filtrateContent;
    }

    public String getOrderFiltrateTypeContent() {
        return orderFiltrateTypeContent;
    }

    public void setOrderFiltrateTypeContent(String orderFiltrateTypeContent) {
        this.orderFiltrateTypeContent = orderFiltrateTypeContent;
    }

    public String getOrderFiltrateTypeId() {
        return orderFiltrateTypeId;
    }

    public void setOrderFiltrateTypeId(String orderFiltrateTypeId) {
        this.orderFiltrateTypeId = orderFiltrateTypeId;
    }
}
