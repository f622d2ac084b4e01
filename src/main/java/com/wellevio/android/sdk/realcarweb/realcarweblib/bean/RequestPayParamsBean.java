/*
 * Holds the parameters of a pay request as strings: order id, type, money type, scene type, amount
 * due, pbid, time, coupon id and num.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.bean;

/**
 * Most fields start as an empty string, sceneType starts as "1", and needPay and pbid start as
 * null.
 */
public class RequestPayParamsBean {
    private String orderId = "";
    private String type = "";
    private String moneyType = "";
    private String sceneType = "1";
    private String needPay;

    private String pbid;
    private String time = "";
    private String couponId = "";

    private String num = "";


    /**
     * The getters for couponId, type, pbid, time and num turn null into an empty string, so
     * setPbid(null) followed by getPbid() yields ""; the getters for orderId, moneyType, sceneType
     * and needPay return null if null was set.
     */
    public String getCouponId() {
        return couponId == null ? "" : couponId;
    }

    /**
     * This setter and those for needPay, pbid, time and num return void, so only the setters for
     * orderId, type, moneyType and sceneType can be chained.
     */
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getOrderId() {
        return orderId;
    }

    public RequestPayParamsBean setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public RequestPayParamsBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public RequestPayParamsBean setMoneyType(String moneyType) {
        this.moneyType = moneyType;
        return this;
    }

    public String getSceneType() {
        return sceneType;
    }

    public RequestPayParamsBean setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getPbid() {
        return pbid == null ? "" : pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
