/*
 * Carries one page of list rows together with the paging and status data that come with them. The
 * top level holds an auth flag and messages, a paging object and a request-type list whose types
 * are shared with FindCarFilterBean. ListBean rows hold display strings only. No setter or
 * constructor assigns any field, so in code every value is only read.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarListBean implements Serializable {
    private String authMsg;
    /**
     * An int flag, unlike the String messages beside it, so it is tested as a number and an unset
     * value reads as 0.
     */
    private int isAuth;
    private List<FindCarListBean.ListBean> list;
    private FindCarFilterBean.PageBean page;
    private String powerMsg;
    private List<FindCarFilterBean.ModeBean.LBeanX> requestType;
    private String topTip;

    public String getAuthMsg() {
        return authMsg;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public List<FindCarListBean.ListBean> getList() {
        return list;
    }

    public FindCarFilterBean.PageBean getPage() {
        return page;
    }

    public String getPowerMsg() {
        return powerMsg;
    }

    public List<FindCarFilterBean.ModeBean.LBeanX> getRequestType() {
        return requestType;
    }

    public String getTopTip() {
        return topTip;
    }

    public static class ListBean implements Serializable {
        private String areaMsg;
        private String bottomMsg;
        /**
         * Colours arrive as Strings and this class does no parsing, so a malformed value only
         * surfaces where a caller converts it.
         */
        private String bottomMsgColor;
        private String buyid;
        private String color;
        private String guidePriceMsg;
        /**
         * A single String rather than a List, so any splitting into separate tags happens outside
         * this class.
         */
        private String requestTags;
        private String time;
        private String title;

        public String getAreaMsg() {
            return areaMsg;
        }

        public String getBottomMsg() {
            return bottomMsg;
        }

        public String getBottomMsgColor() {
            return bottomMsgColor;
        }

        public String getBuyid() {
            return buyid;
        }

        public String getColor() {
            return color;
        }

        public String getGuidePriceMsg() {
            return guidePriceMsg;
        }

        public String getRequestTags() {
            return requestTags;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
