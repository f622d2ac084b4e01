/*
 * Holds one page of claim rows plus the coupon's counters. Unlike CouponBean.ListBean, the
 * counters here are ints, so a missing value reads as 0 instead of null. Neither this class nor
 * ListBean implements Serializable, so Java serialization throws NotSerializableException for an
 * instance.
 */
package com.wellevio.mcgj.bean;

import java.util.List;

/**
 * One page of a coupon's claim records (ListBean) with the coupon's counts. The mcgjcouponbusiness
 * bean of this name answers another request (static_data, coupon_info, pages), so this screen's
 * older answer is read here.
 */
public class CouponDataBean {
    private int page;
    private int page_size;
    /**
     * used_count, surplus_count, data_notused_count and info_used_count are separate values kept
     * as delivered. Nothing here derives one from another or checks that they add up.
     */
    private int used_count;
    private int surplus_count;
    private int data_notused_count;
    private int info_used_count;
    /**
     * Null until setList runs; check it before iterating.
     */
    private List<ListBean> list;
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getPage_size() {
        return page_size;
    }
    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
    public int getUsed_count() {
        return used_count;
    }
    public void setUsed_count(int used_count) {
        this.used_count = used_count;
    }
    public int getSurplus_count() {
        return surplus_count;
    }
    public void setSurplus_count(int surplus_count) {
        this.surplus_count = surplus_count;
    }
    public int getData_notused_count() {
        return data_notused_count;
    }
    public void setData_notused_count(int data_notused_count) {
        this.data_notused_count = data_notused_count;
    }
    public int getInfo_used_count() {
        return info_used_count;
    }
    public void setInfo_used_count(int info_used_count) {
        this.info_used_count = info_used_count;
    }
    public List<ListBean> getList() {
        return list;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One claim record: a mobile and a name, plus created and used dates as strings. used_time_ymd
     * stays null when never set.
     */
    public static class ListBean {
        private String mobile;
        private String name;
        private String create_time_ymd;
        private String used_time_ymd;
        public String getMobile() {
            return mobile;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getCreate_time_ymd() {
            return create_time_ymd;
        }
        public void setCreate_time_ymd(String create_time_ymd) {
            this.create_time_ymd = create_time_ymd;
        }
        public String getUsed_time_ymd() {
            return used_time_ymd;
        }
        public void setUsed_time_ymd(String used_time_ymd) {
            this.used_time_ymd = used_time_ymd;
        }
    }
}
