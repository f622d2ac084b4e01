/*
 * Holds one page of coupons: the paging numbers page, page_size and count, a role value, and the
 * list of ListBean rows. Each row carries its own counts, amounts, dates, texts and image or web
 * addresses. The class and both nested classes implement Serializable, so Java serialization can
 * write a whole page as long as the list object is serializable too, as ArrayList is.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A store coupon page: the coupons (ListBean) with their share and verify data, one coupon's detail, and paging.
 */
public class CouponBean implements Serializable {
    /**
     * The int fields read 0 when the value is missing, so a 0 here cannot be told apart from an
     * explicit 0.
     */
    private int role;
    private int page;
    private int page_size;
    private int count;
    /**
     * Null until setList runs; check it before iterating.
     */
    private List<ListBean> list;
    public int getRole() {
        return role;
    }
    public int getPage() {
        return page;
    }
    public int getPage_size() {
        return page_size;
    }
    public int getCount() {
        return count;
    }
    public List<ListBean> getList() {
        return list;
    }
    public void setRole(int role) {
        this.role = role;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds a creation time and a used time as strings, left unparsed.
     */
    public static class DetailBean implements Serializable {
        private String create_time_ymdhi;
        private String used_time_ymdhi;
        public String getCreate_time_ymdhi() {
            return create_time_ymdhi;
        }
        public String getUsed_time_ymdhi() {
            return used_time_ymdhi;
        }
        public void setCreate_time_ymdhi(String create_time_ymdhi) {
            this.create_time_ymdhi = create_time_ymdhi;
        }
        public void setUsed_time_ymdhi(String used_time_ymdhi) {
            this.used_time_ymdhi = used_time_ymdhi;
        }
    }

    /**
     * One coupon row. The counts and money values (v_count, used_count, amount, money) are
     * strings, so they are null when absent and must be parsed before arithmetic. Only id and
     * ewmCode are ints.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String v_count;
        private String used_count;
        private String amount;
        private String money;
        private String title;
        /**
         * The begin and end dates are strings too, so any comparison between them has to parse
         * them first.
         */
        private String begin_time_ymd;
        private String end_time_ymd;
        private String desc;
        private int ewmCode;
        private String couponTitle;
        /**
         * imgUrl, webUrl, avatar and xcxlogo2 are kept as plain strings; nothing here checks their
         * form.
         */
        private String imgUrl;
        private String webUrl;
        private String avatar;
        private String xcxlogo2;
        public int getId() {
            return id;
        }
        public String getV_count() {
            return v_count;
        }
        public String getUsed_count() {
            return used_count;
        }
        public String getAmount() {
            return amount;
        }
        public String getMoney() {
            return money;
        }
        public String getTitle() {
            return title;
        }
        public String getBegin_time_ymd() {
            return begin_time_ymd;
        }
        public String getEnd_time_ymd() {
            return end_time_ymd;
        }
        public String getDesc() {
            return desc;
        }
        public int getEwmCode() {
            return ewmCode;
        }
        public String getCouponTitle() {
            return couponTitle;
        }
        public String getImgUrl() {
            return imgUrl;
        }
        public String getWebUrl() {
            return webUrl;
        }
        public String getAvatar() {
            return avatar;
        }
        public String getXcxlogo2() {
            return xcxlogo2;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setV_count(String v_count) {
            this.v_count = v_count;
        }
        public void setUsed_count(String used_count) {
            this.used_count = used_count;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setBegin_time_ymd(String begin_time_ymd) {
            this.begin_time_ymd = begin_time_ymd;
        }
        public void setEnd_time_ymd(String end_time_ymd) {
            this.end_time_ymd = end_time_ymd;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        public void setEwmCode(int ewmCode) {
            this.ewmCode = ewmCode;
        }
        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setXcxlogo2(String xcxlogo2) {
            this.xcxlogo2 = xcxlogo2;
        }
    }
}
