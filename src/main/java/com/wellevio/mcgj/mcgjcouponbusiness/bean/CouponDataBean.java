/*
 * Groups one page of data into four parts: summary counts in TotalBean, coupon details in
 * CouponBean, page numbers in PageBean and a list of CouponDataListBean rows. The nested types are
 * static, so each can be built without an enclosing CouponDataBean. Every accessor stores or
 * returns the field unchanged, so any part that is never set stays null.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

import java.util.List;

public class CouponDataBean {

    private TotalBean static_data;
    private CouponBean coupon_info;
    private PageBean pages;
    /**
     * Null until set; no empty list is created here, so code that iterates it must check for null
     * first.
     */
    private List<CouponDataListBean> list;

    public PageBean getPages() {
        return pages;
    }

    public void setPages(PageBean pages) {
        this.pages = pages;
    }

    public List<CouponDataListBean> getList() {
        return list;
    }

    public void setList(List<CouponDataListBean> list) {
        this.list = list;
    }

    public CouponBean getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouponBean coupon_info) {
        this.coupon_info = coupon_info;
    }

    public TotalBean getStatic_data() {
        return static_data;
    }

    public void setStatic_data(TotalBean static_data) {
        this.static_data = static_data;
    }

    /**
     * All four counts are Strings, so they must be parsed before being compared or added, and a
     * count that is never set stays null rather than 0.
     */
    public static class TotalBean{

        private String no_draw_num;
        private String draw_num;
        private String no_checked_num;
        private String checked_num;

        public String getNo_draw_num() {
            return no_draw_num;
        }

        public void setNo_draw_num(String no_draw_num) {
            this.no_draw_num = no_draw_num;
        }

        public String getDraw_num() {
            return draw_num;
        }

        public void setDraw_num(String draw_num) {
            this.draw_num = draw_num;
        }

        public String getChecked_num() {
            return checked_num;
        }

        public void setChecked_num(String checked_num) {
            this.checked_num = checked_num;
        }

        public String getNo_checked_num() {
            return no_checked_num;
        }

        public void setNo_checked_num(String no_checked_num) {
            this.no_checked_num = no_checked_num;
        }

    }

    public static class CouponBean {

        private String title;
        /**
         * amount and money are both Strings; this class does no numeric conversion or range check
         * on them.
         */
        private String amount;
        private String money;
        private String activity_date;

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

        public String getActivity_date() {
            return activity_date;
        }

        public void setActivity_date(String activity_date) {
            this.activity_date = activity_date;
        }
    }

    /**
     * Unlike the other parts, these page numbers are ints, so a value that is never set reads as 0
     * rather than null.
     */
    public static class PageBean {

        private int cur_page;
        private int next_page;

        public int getCur_page() {
            return cur_page;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public int getNext_page() {
            return next_page;
        }

        public void setNext_page(int next_page) {
            this.next_page = next_page;
        }
    }
}
