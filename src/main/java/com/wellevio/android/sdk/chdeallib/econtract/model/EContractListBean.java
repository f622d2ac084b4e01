/*
 * Serializable holder of one page of a contract list: counts per status in CountBean, entries in
 * ListBean and paging in PageBean, all read through getters only. Every field is null or 0 until
 * filled in, so callers must check the nested beans and the list before using them.
 */
package com.wellevio.android.sdk.chdeallib.econtract.model;

import java.io.Serializable;
import java.util.List;

public class EContractListBean implements Serializable {
    private EContractListBean.CountBean count;
    private List<EContractListBean.ListBean> list;
    private EContractListBean.PageBean page;

    public EContractListBean.CountBean getCount() {
        return count;
    }

    public List<EContractListBean.ListBean> getList() {
        return list;
    }

    public EContractListBean.PageBean getPage() {
        return page;
    }

    public static class PageBean implements Serializable {
        /**
         * An int, so an absent value reads as 0.
         */
        private int nextPage;

        public int getNextPage() {
            return nextPage;
        }
    }

    public static class CountBean implements Serializable {
        /**
         * Three separate counters, each 0 when absent. Nothing here keeps them in step with the
         * size of list.
         */
        private int finishCount;
        private int signingCount;
        private int needSignCount;

        public int getFinishCount() {
            return finishCount;
        }

        public int getSigningCount() {
            return signingCount;
        }

        public int getNeedSignCount() {
            return needSignCount;
        }
    }

    public static class ListBean implements Serializable {
        private String contIcon;
        private String contNum;
        private String ctime;
        /**
         * An int code, kept apart from the statusDes string that sits beside it.
         */
        private int cus_status;
        private String desc;
        private String firstParty;
        private String shopName;
        private String signUrl;
        private String statusDes;
        private String title;
        /**
         * False unless filled in.
         */
        private boolean needComAuth;

        public String getContIcon() {
            return contIcon;
        }

        public String getContNum() {
            return contNum;
        }

        public String getCtime() {
            return ctime;
        }

        public int getCus_status() {
            return cus_status;
        }

        public String getDesc() {
            return desc;
        }

        public String getFirstParty() {
            return firstParty;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNeedComAuth() {
            return needComAuth;
        }
    }
}
