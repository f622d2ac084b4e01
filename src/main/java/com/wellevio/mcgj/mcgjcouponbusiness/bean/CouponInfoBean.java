/*
 * Holds one coupon's detail as plain fields with getters and setters and no logic. Amounts, money
 * and dates are text, while the flags are ints. Because an int left unset stays 0, a missing
 * is_online reads as offline and a missing apply_scope reads as not whole store.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

/**
 * A coupon as coupon/detail and the share data return it (dates as the server formats them; apply_scope 1 = whole store, is_online 0 = offline).
 */
public class CouponInfoBean {
    /**
     * Text, like CouponBean.ListBean.id, so both ids can be compared directly as strings.
     */
    private String id;
    private String title;
    private String amount;
    private String money;
    private String receive;
    /**
     * Begin and end dates stay as the server's text; nothing here checks their form, so ordering
     * them needs parsing first.
     */
    private String begin_date;
    private String end_date;
    private String activity_date;
    private String content;
    /**
     * Only 1 has a stated meaning; any other int passes through unchecked.
     */
    private int apply_scope;
    /**
     * Defaults to 0 when not set, like the other int flags.
     */
    private int couponQuote;
    private int is_online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getApply_scope() {
        return apply_scope;
    }

    public void setApply_scope(int apply_scope) {
        this.apply_scope = apply_scope;
    }

    public int getCouponQuote() {
        return couponQuote;
    }

    public void setCouponQuote(int couponQuote) {
        this.couponQuote = couponQuote;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }
}
