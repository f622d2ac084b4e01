/*
 * Holds one page of the cars a coupon applies to, with the paging counters nested two levels deep
 * under page and then page_info. There is no logic: ints default to 0 and objects to null until
 * set.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

import java.util.List;

/**
 * A page of the cars a coupon applies to: their count (num), the cars and the paging info.
 */
public class CouponCarResultBean {
    /**
     * Set on its own; nothing here keeps it equal to the list's size.
     */
    private int num;
    private List<CouponCarBean> list;
    /**
     * Reaching the current page takes getPage().getPage_info().getCur_page(), and either level may
     * be null.
     */
    private PageBean page;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CouponCarBean> getList() {
        return list;
    }

    public void setList(List<CouponCarBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private PageInfoBean page_info;

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }
    }

    /**
     * Unlike CouponBean.PagesBean, this block has no total.
     */
    public static class PageInfoBean {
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
