/*
 * Holds a logistics result in two parts: a logistics entry with t and tel, and a route part with a
 * day string, an int nextPage and a list of RouteDetail entries. Each RouteDetail holds a title,
 * price, contact, links and notes, with every field except note stored as a string.
 */
package com.wellevio.android.sdk.chdeallib.logistics.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsForResultBean implements Serializable {
    private LogisticsForResultBean.LogisticsBean logistics;
    private LogisticsForResultBean.RouteBean route;

    public LogisticsForResultBean.LogisticsBean getLogistics() {
        return logistics;
    }

    public LogisticsForResultBean.RouteBean getRoute() {
        return route;
    }

    public static class LogisticsBean implements Serializable {
        private String t;
        private String tel;

        public String getT() {
            return t;
        }

        public String getTel() {
            return tel;
        }
    }

    public static class RouteBean implements Serializable {
        private String day;
        /**
         * nextPage is an int and reads 0 when absent, so callers cannot tell an absent value from
         * an explicit 0.
         */
        private int nextPage;
        private List<LogisticsForResultBean.RouteDetail> list;

        public String getDay() {
            return day;
        }

        public int getNextPage() {
            return nextPage;
        }

        public List<LogisticsForResultBean.RouteDetail> getList() {
            return list;
        }
    }

    /**
     * RouteDetail is nested directly in the outer class rather than inside RouteBean, though in
     * this class only RouteBean's list refers to it.
     */
    public static class RouteDetail implements Serializable {
        private String buttonStr;
        private String companyId;
        private String companyType;
        private String description;
        private String id;
        private String jumpUrl;
        private String links;
        /**
         * note is a list of strings that stays null when absent; the other fields are single
         * strings.
         */
        private List<String> note;
        /**
         * price is a string, so any arithmetic or sorting by price needs parsing first.
         */
        private String price;
        private String tel;
        private String title;
        private String url;

        public String getButtonStr() {
            return buttonStr;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLinks() {
            return links;
        }

        public List<String> getNote() {
            return note;
        }

        public String getPrice() {
            return price;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
