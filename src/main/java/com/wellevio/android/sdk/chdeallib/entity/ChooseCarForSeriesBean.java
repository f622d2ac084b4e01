package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForSeriesBean implements Serializable {
    private List<ChooseCarForSeriesBean.LBean> l;
    private String t;

    public List<ChooseCarForSeriesBean.LBean> getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    public static class LBean implements Serializable {
        private String id;
        private String t;

        public String getId() {
            return id;
        }

        public String getT() {
            return t;
        }
    }
}
