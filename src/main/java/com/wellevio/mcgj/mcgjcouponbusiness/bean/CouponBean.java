/*
 * Holds one page of the coupon list as plain fields. The outer class carries the verify page
 * address, a paging block and the coupon rows, and its two nested classes mirror those blocks.
 * There is no logic, only getters and setters, so every string, object and list starts as null and
 * every int as 0 until it is set.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

import java.util.List;

/**
 * A page of coupon/list: the coupons, the paging info and the verify page address (check_jump_url).
 */
public class CouponBean {
    /**
     * Stored and returned as given; nothing here checks or builds the address.
     */
    private String check_jump_url;
    /**
     * Null when not set, so a caller reading cur_page or next_page has to check it first.
     */
    private PagesBean pages;
    /**
     * May be null rather than empty when not set, and the setter keeps the caller's own list
     * instead of copying it.
     */
    private List<ListBean> list;

    public String getCheck_jump_url() {
        return check_jump_url;
    }

    public void setCheck_jump_url(String check_jump_url) {
        this.check_jump_url = check_jump_url;
    }

    public PagesBean getPages() {
        return pages;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All three counters default to 0 when not set, so a 0 cannot be told apart from a missing
     * value.
     */
    public static class PagesBean {
        private int cur_page;
        private int next_page;
        private int total;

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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One coupon row. Every value, including id, money and amount, is held as text, so any
     * comparison or arithmetic needs the caller to parse it first.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String money;
        private String amount;
        private String receive;
        private String activity_date;
        private String content;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReceive() {
            return receive;
        }

        public void setReceive(String receive) {
            this.receive = receive;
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
    }
}
