/*
 * Holds one join entry with a mobile number, a quote count and a quote amount as strings, plus
 * next_page for paging.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;

public class MarketTempleteKanJiaJoinBean implements Serializable {
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 报价次数
     */
    private String applyCount;
    /**
     * 报价金额
     */
    private String applyMoney;

    /**
     * next_page is an int and reads 0 until set; applyCount is a string, so counting needs parsing
     * by the caller.
     */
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

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }
}
