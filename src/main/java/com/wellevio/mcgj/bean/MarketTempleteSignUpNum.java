/*
 * A serializable record of eight string fields. Each accessor reads or writes one field unchanged,
 * and no field is parsed or checked.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One sign-up of a marketing activity (who signed up, when, with which remark) and the list's paging.
 */
public class MarketTempleteSignUpNum implements Serializable {
    private String uname;
    private String remark;
    /**
     * adate is kept as text. Sorting entries by it compares strings rather than times unless the
     * caller parses it.
     */
    private String adate;
    private String uphone;
    private String seller;
    /**
     * next_page and count are strings too. A caller that pages on next_page or totals on count has
     * to parse them and decide what a null means.
     */
    private String next_page;
    private String title;
    private String count;
    public String getUname() {
        return uname;
    }
    public String getRemark() {
        return remark;
    }
    public String getAdate() {
        return adate;
    }
    public String getUphone() {
        return uphone;
    }
    public String getSeller() {
        return seller;
    }
    public String getNext_page() {
        return next_page;
    }
    public String getTitle() {
        return title;
    }
    public String getCount() {
        return count;
    }
    public void setAdate(String adate) {
        this.adate = adate;
    }
    public void setUname(String uname) {
        this.uname = uname;
    }
    public void setUphone(String uphone) {
        this.uphone = uphone;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setSeller(String seller) {
        this.seller = seller;
    }
    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCount(String count) {
        this.count = count;
    }
}
