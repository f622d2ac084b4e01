/*
 * Holds one year group of the model list: t is the group title and l its models, each with an id
 * (mid), a short name, a price and a code. Price is kept as text, and fields never filled read as
 * null.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean;

import java.util.List;

/**
 * One year group of the model answer: its title (t) and its models (l).
 */
public class CarModelSelectorBean {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public List<LBean> getL() {
        return l;
    }

    public static class LBean {
        private String mid;
        private String sname;
        private String price;
        private String code;

        public String getMid() {
            return mid;
        }

        public String getSname() {
            return sname;
        }

        public String getPrice() {
            return price;
        }

        public String getCode() {
            return code;
        }
    }
}
