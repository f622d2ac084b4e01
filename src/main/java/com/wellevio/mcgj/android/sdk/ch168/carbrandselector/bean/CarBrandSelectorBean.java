/*
 * Holds one letter group of the brand list: t is the group's letter and l its brands, each with an
 * id (pbid), a name, a picture and a code. Fields are read only through getters, and any field
 * never filled reads as null.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean;

import java.util.List;

/**
 * One letter group of the brand answer: the letter (t) and its brands (l).
 */
public class CarBrandSelectorBean {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public List<LBean> getL() {
        return l;
    }

    public static class LBean {
        private String pbid;
        private String name;
        private String pic;
        private String code;

        public String getPbid() {
            return pbid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getCode() {
            return code;
        }
    }
}
