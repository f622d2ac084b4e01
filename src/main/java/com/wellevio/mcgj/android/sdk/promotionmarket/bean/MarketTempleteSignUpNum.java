/*
 * Plain serializable holder for one sign-up row, with getters and setters that store and return
 * values unchanged.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

/**
 * One sign-up of an article (articles/getOrderList): name, phone, remark, date, the seller and
 * title; the list's first row also carries the total count, each its next page ("0" at the end).
 */
public class MarketTempleteSignUpNum implements Serializable {

    private String uname;
    private String uphone;
    private String remark;
    /**
     * The date stays a String; no format is applied here.
     */
    private String adate;
    private String seller;
    private String title;
    /**
     * Only the first row carries the total, so on other rows it may stay null.
     */
    private String count;
    /**
     * Compared as text: the list ends when this is "0", and it is null until set.
     */
    private String next_page;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdate() {
        return adate;
    }

    public void setAdate(String adate) {
        this.adate = adate;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the count as text; parse it before doing arithmetic.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
}
