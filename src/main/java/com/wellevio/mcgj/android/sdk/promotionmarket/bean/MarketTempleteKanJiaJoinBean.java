package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

/**
 * One bargainer of an activity (activity/applyList): phone, bargain count and money, status (2 when
 * the bargain was used), and the list's next page (0 at the end).
 */
public class MarketTempleteKanJiaJoinBean implements Serializable {

    private String mobile;
    private String applyCount;
    private String applyMoney;
    private int status;
    private int next_page;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }
}
