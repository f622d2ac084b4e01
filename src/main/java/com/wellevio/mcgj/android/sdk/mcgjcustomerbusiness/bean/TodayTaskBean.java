/*
 * Holds a daily task summary for one month: a target/actual pair, two task counts and a paged
 * customer list. Nesting runs from this bean to CustomerListBean, whose info list holds InfoBean
 * rows; each row extends CustomerBean with follow-up details. Only getCustomerList adds logic: it
 * creates an empty list holder on first read, so callers can chain into it without a null check on
 * the holder.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.util.List;

public class TodayTaskBean {

    /**
     * sysuid :
     * month : 11
     * tgrw : {"aim":"0","real":"7"}
     * cat_task : 10
     * count : 10
     * customer_list : {"title":"今日任务（7/10）","next_page":"0","cur_page":"1","info":[...]}
     */

    private String sysuid;
    private String month;
    /**
     * In the sample, tgrw carries aim "0" and real "7". Both stay strings, so any comparison or
     * percentage has to parse them first.
     */
    private TgrwBean tgrw;
    /**
     * Task count is an int while count, shown as 10 in the same sample, is kept as a String. Code
     * reading both must convert one of them before comparing.
     */
    private int catTask;
    private String count;
    private CustomerListBean customerList;

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public TgrwBean getTgrw() {
        return tgrw;
    }

    public void setTgrw(TgrwBean tgrw) {
        this.tgrw = tgrw;
    }

    public int getCatTask() {
        return catTask;
    }

    public void setCatTask(int catTask) {
        this.catTask = catTask;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * On first read with no list set, an empty CustomerListBean is stored and returned, so this
     * getter never returns null. Its title, page fields and info list are still null, however, so
     * getInfo on the result can be null.
     */
    public CustomerListBean getCustomerList() {
        if (customerList == null) {
            setCustomerList(new CustomerListBean());
        }
        return customerList;
    }

    public void setCustomerList(CustomerListBean customerList) {
        this.customerList = customerList;
    }

    public static class TgrwBean {
        /**
         * aim : 0
         * real : 7
         */

        private String aim;
        private String real;

        public String getAim() {
            return aim;
        }

        public void setAim(String aim) {
            this.aim = aim;
        }

        public String getReal() {
            return real;
        }

        public void setReal(String real) {
            this.real = real;
        }
    }

    /**
     * Holds one page of the task list. In the sample, curPage is "1" and nextPage "0", with the
     * title embedding the counts as 7/10. Both page values are strings, so paging code must parse
     * them.
     */
    public static class CustomerListBean {
        /**
         * title : 今日任务（7/10）
         * next_page : 0
         * cur_page : 1
         * info : [...]
         */

        private String title;
        private String nextPage;
        private String curPage;
        private List<InfoBean> info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNextPage() {
            return nextPage;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        public String getCurPage() {
            return curPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = curPage;
        }

        /**
         * Unlike getCustomerList, this returns null when no list was set.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }
    }

    /**
     * Adds follow-up fields to the inherited customer data. The next-follow time is kept in a
     * field of this class, not the parent's.
     */
    public static class InfoBean extends CustomerBean {

        private String nextFollow;//下次回访时间

        private String followId;

        private String content;

        private String communicateType;

        private String revisitTime;

        private String orderId;

        private String tag;

        private String dateStr;//跟进日期

        private String source;//来源

        private String budget;//预算

        private String intentionModel;//意向车型


        public String getFollowId() {
            return followId;
        }

        public void setFollowId(String followId) {
            this.followId = followId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommunicateType() {
            return communicateType;
        }

        public void setCommunicateType(String communicateType) {
            this.communicateType = communicateType;
        }

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        /**
         * Because both accessors are overridden, code holding this row as a CustomerBean reads and
         * writes this class's nextFollow field.
         */
        @Override
        public String getNextFollow() {
            return nextFollow;
        }

        @Override
        public void setNextFollow(String nextFollow) {
            this.nextFollow = nextFollow;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getIntentionModel() {
            return intentionModel;
        }

        public void setIntentionModel(String intentionModel) {
            this.intentionModel = intentionModel;
        }
    }
}
