/*
 * Mutable holder pairing an int code with list-filter values: order type, status, start and end
 * time, pbid, psid, filtrate content, type content and id, and a StaffBean. The class declares
 * nine code constants to compare getCode against but does not enforce them, and setCode accepts
 * any int. Each value has a plain getter and setter and is null until set.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

public class RefreshOrderListMessage {
    /**
     * The codes are distinct values from 8 to 40 in steps of four. A message whose code is never
     * set keeps 0, which equals none of them.
     */
    public static final int TABLE_LEFT_LABEL_CLICK_CODE=8;
    public static final int TABLE_RIGHT_LABEL_CLICK_CODE=12;
    public static final int TABLE_FLOW_LABEL_TYPE_CLICK_CODE=16;//显示订单类型
    public static final int TABLE_FLOW_LABEL_STATUS_CLICK_CODE=20;//显示订单状态
    public static final int TABLE_SELECT_WINDOWN_CLICK_CODE=24;//显示选择分店或者团队
    public static final int TABLE_DATE_PICKERCLICK_CODE=28;//功能时间选择
    public static final int TABLE_DATE_STAFF_CLICK_CODE=32;//选择时间员工
    public static final int TABLE_CHOICE_CAR_CLICK_CODE=36;//选择订单 分类选择资料完整订单类型按钮
    public static final int TABLE_CHOICE_ORDER_TYPE_CODE=40;//从订单分类资料完整 点击保险下跳转订单加载状态保险订单标识

    private int mCode;

    /**
     * Explicit null matches the default of the other reference fields; both getters return null
     * until a setter runs.
     */
    private String orderFiltrateTypeContent= null;
    private String orderFiltrateTypeId= null;

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }
    /**
     * Declared between accessor pairs, like pbid, psid and the m-prefixed fields. Java lets fields
     * follow the methods that use them, so this ordering has no effect.
     */
    private String mFiltrateContent;//名字

    public StaffBean getStaffBean() {
        return mStaffBean;
    }

    public void setStaffBean(StaffBean staffBean) {
        mStaffBean = staffBean;
    }

    private StaffBean mStaffBean;

    private String pbid;
    private String psid;

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    private String mOrderType;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    private String mStatus;

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    private String mStartTime;

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    private String mEndTime;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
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
