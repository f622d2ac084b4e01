/*
 * Holds one user's task data for a month. It has an id, a month string, a TgrwBean with real and
 * aim strings, a catTask int, a count string and a nested customer list of follow-up records. The
 * nested CustomerListBean shadows the top-level CustomerListBean of this package, so customerList
 * here keeps paging as Strings and its info as InfoBean rows. Only getCustomerList adds logic,
 * creating an empty list bean on demand, and every other accessor is a plain read or write.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

import java.util.List;

public class TodayTaskBean {

    private String sysuid;
    private String month;
    private TgrwBean tgrw;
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

    public CustomerListBean getCustomerList() {
        // When customerList is null, an empty CustomerListBean is created and stored through the
        // setter, so callers never receive null and later calls return that same instance. After
        // setCustomerList(null), the next read builds a fresh one whose getInfo() still returns
        // null.
        if (customerList == null) {
            setCustomerList(new CustomerListBean());
        }
        return customerList;
    }

    public void setCustomerList(CustomerListBean customerList) {
        this.customerList = customerList;
    }

    /**
     * TgrwBean holds real and aim as Strings, so comparing them needs parsing that handles null.
     */
    public static class TgrwBean {

        private String real;
        private String aim;

        public String getReal() {
            return real;
        }

        public void setReal(String real) {
            this.real = real;
        }

        public String getAim() {
            return aim;
        }

        public void setAim(String aim) {
            this.aim = aim;
        }
    }

    public static class CustomerListBean {

        private String title;
        /**
         * nextPage and curPage are Strings here, unlike the ints of the top-level
         * CustomerListBean, so converting between the two needs parsing.
         */
        private String nextPage;
        private String curPage;

        /**
         * info is null until set, even on a bean created by getCustomerList.
         */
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

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }
    }

    /**
     * InfoBean extends the package-level CustomerBean and adds follow-up, order, tag and date
     * fields plus source, budget and intentionModel.
     */
    public static class InfoBean extends CustomerBean{

        private String followId;
        private String content;
        private String communicateType;
        private String revisitTime;
        private String orderId;
        private String tag;
        private String dateStr;
        private String nextFollow;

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
         * The overrides route both nextFollow calls to InfoBean's own field, so code holding an
         * InfoBean as a CustomerBean reads and writes this field through dynamic dispatch.
         */
        @Override
        public String getNextFollow() {
            return nextFollow;
        }

        @Override
        public void setNextFollow(String nextFollow) {
            this.nextFollow = nextFollow;
        }
        /**
         * These fields are declared after the methods but are ordinary instance fields, starting
         * as null like the others.
         */
        private String source;
        private String budget;
        private String intentionModel;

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
