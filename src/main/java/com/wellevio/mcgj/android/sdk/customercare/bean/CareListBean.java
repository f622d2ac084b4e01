/*
 * Carries one customer-care record as plain data: each private field has a public getter and a
 * setter, and nothing here checks or converts a value. When read or written with fastjson, as the
 * presenter does for other beans, property names come from the getters, so getDetail_url maps to
 * detail_url and every key matches its field name exactly. Unlike the request beans in this
 * package, these setters return void and cannot be chained. String fields start as null and int
 * fields as 0 until set.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareListBean {


    /**
     * detail_url : 详情地址，要手动加加密解密
     * is_deal:0,未处理 ;1,已处理
     * extend_text:用户填写的备注，针对留言相关，可以没有备注就是空
     * care_id: 关怀ID
     */

    private String detail_url;
    /**
     * deal_user_name, deal_text and deal_time are held as raw strings; no date parsing happens
     * here, so deal_time keeps whatever format the data supplied.
     */
    private String deal_user_name;
    private String deal_text;
    private String deal_time;

    /**
     * Kept as a String like the other times, so comparing or sorting it as a date is left to the
     * caller.
     */
    private String next_birthday_time;

    /**
     * is_call, is_sms and is_wechat are raw int flags; a key missing from parsed data leaves them
     * at 0, the same value as an explicit 0.
     */
    private int is_call;
    private int is_sms;
    private int is_wechat;
    private int is_deal;
    /**
     * Kept as text, so no numeric conversion can drop leading zeros or a plus sign.
     */
    private String customer_phone;
    private String customer_level;
    private String customer_id;
    private String shop_code;
    private String sysuid;
    private String tip;
    private String tip_other;
    private String extend_text;
    private String customer_name;
    private String customer_gender;
    private String user_name;
    private String care_id;


    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getDeal_user_name() {
        return deal_user_name;
    }

    public void setDeal_user_name(String deal_user_name) {
        this.deal_user_name = deal_user_name;
    }

    public String getDeal_text() {
        return deal_text;
    }

    public void setDeal_text(String deal_text) {
        this.deal_text = deal_text;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public int getIs_call() {
        return is_call;
    }

    public void setIs_call(int is_call) {
        this.is_call = is_call;
    }

    public int getIs_sms() {
        return is_sms;
    }

    public void setIs_sms(int is_sms) {
        this.is_sms = is_sms;
    }

    public int getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(int is_wechat) {
        this.is_wechat = is_wechat;
    }

    /**
     * Returns the stored int unchanged; values other than 0 or 1 are neither rejected nor mapped.
     */
    public int getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(int is_deal) {
        this.is_deal = is_deal;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getCustomer_level() {
        return customer_level;
    }

    public void setCustomer_level(String customer_level) {
        this.customer_level = customer_level;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public String getNext_birthday_time() {
        return next_birthday_time;
    }

    public void setNext_birthday_time(String next_birthday_time) {
        this.next_birthday_time = next_birthday_time;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip_other() {
        return tip_other;
    }

    public void setTip_other(String tip_other) {
        this.tip_other = tip_other;
    }

    public String getExtend_text() {
        return extend_text;
    }

    public void setExtend_text(String extend_text) {
        this.extend_text = extend_text;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_gender() {
        return customer_gender;
    }

    public void setCustomer_gender(String customer_gender) {
        this.customer_gender = customer_gender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCare_id() {
        return care_id;
    }

    /**
     * Stores the id as given; a null or duplicate id is not checked.
     */
    public void setCare_id(String care_id) {
        this.care_id = care_id;
    }
}
