package com.wellevio.mcgj.android.sdk.store.bean;

import java.util.List;

/**
 * The shop's main series (information/getMainBrandSeries type 2), grouped under their letters.
 */
public class SelectPsHomeBean {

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
