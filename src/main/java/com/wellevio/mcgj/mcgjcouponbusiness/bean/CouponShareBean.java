/*
 * Holds the share data of one coupon as six text fields with getters and setters and no logic;
 * each field is null until it is set.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

/**
 * The share_info of a coupon: title, cover, web link, mini program page and its original id.
 */
public class CouponShareBean {
    /**
     * Text, like CouponInfoBean.id; nothing here checks that the two match.
     */
    private String coupon_id;
    private String title;
    private String cover;
    /**
     * A single text value, unlike CouponBean.pages, which is a paging object.
     */
    private String pages;
    private String open_link;
    private String xcx_code;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getOpen_link() {
        return open_link;
    }

    public void setOpen_link(String open_link) {
        this.open_link = open_link;
    }

    public String getXcx_code() {
        return xcx_code;
    }

    public void setXcx_code(String xcx_code) {
        this.xcx_code = xcx_code;
    }
}
