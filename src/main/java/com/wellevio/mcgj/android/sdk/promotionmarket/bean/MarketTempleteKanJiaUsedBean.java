/*
 * Plain serializable holder for one found bargain, read and written through getters and setters
 * with no checks.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

/**
 * The bargain a voucher code finds (activity/usedList): its id, the bargainer's phone, WeChat name
 * and head picture, bargain count and money.
 */
public class MarketTempleteKanJiaUsedBean implements Serializable {

    /**
     * Every field, including the id, count and money, is a String and is null until set.
     */
    private String id;
    private String mobile;
    private String wxName;
    private String headImg;
    /**
     * Count and money stay text; callers must parse them if they need numbers.
     */
    private String applyCount;
    private String applyMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    /**
     * Holds the head picture as given, with no check on its form.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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
}
