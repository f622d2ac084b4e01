package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean;

import java.util.List;

/**
 * One maker group of the series answer: its title (t) and its series (l).
 */
public class CarSerieSelectorBean {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public List<LBean> getL() {
        return l;
    }

    public static class LBean {
        private String id;
        private String name;
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
