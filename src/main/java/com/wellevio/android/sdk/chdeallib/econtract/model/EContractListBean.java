package com.wellevio.android.sdk.chdeallib.econtract.model;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class EContractListBean implements Serializable {
    private Object count;
    private List<EContractListBean.ListBean> list;
    private Object page;

    public Object getCount() {
        return count;
    }

    public List<EContractListBean.ListBean> getList() {
        return list;
    }

    public Object getPage() {
        return page;
    }

    public static class ListBean implements Serializable {
        private String contIcon;
        private String contNum;
        private String ctime;
        private int cus_status;
        private String desc;
        private String firstParty;
        private String shopName;
        private String signUrl;
        private String statusDes;
        private String title;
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
