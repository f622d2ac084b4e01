/*
 * A serializable record of six string fields for one entry: mobile, wxName, applyCount,
 * applyMoney, id and headImg. Each field is read and written unchanged through its accessors.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One bargain of a bargain activity that a customer used, and the list's paging.
 */
public class MarketTempleteKanJiaUsedBean implements Serializable {
    private String mobile;
    private String wxName;
    /**
     * applyCount and applyMoney are strings, not numbers. A caller that sums or compares them must
     * parse them first and handle null or non-numeric text itself.
     */
    private String applyCount;
    private String applyMoney;
    private String id;
    /**
     * headImg is held as a plain string; nothing here loads or checks it.
     */
    private String headImg;
    public String getMobile() {
        return mobile;
    }
    public String getWxName() {
        return wxName;
    }
    public String getApplyCount() {
        return applyCount;
    }
    public String getApplyMoney() {
        return applyMoney;
    }
    public String getId() {
        return id;
    }
    public String getHeadImg() {
        return headImg;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }
    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
