package com.wellevio.mcgj.android.sdk.store.bean;

import java.util.List;

/**
 * The shop's main brands (information/getMainBrandSeries type 1, or information/getMajorBrands), grouped under their letters.
 */
public class SelectPbHomeBean {

    private List<CarIndexBrandShow> brandShow;

    public List<CarIndexBrandShow> getBrandShow() {
        return brandShow;
    }

    /** One letter group: t is the letter, l its entries. */
    public static class CarIndexBrandShow {
        private String t;
        private List<CarIndexBrandCell> l;

        public String getT() {
            return t;
        }

        public List<CarIndexBrandCell> getL() {
            return l;
        }
    }
}
