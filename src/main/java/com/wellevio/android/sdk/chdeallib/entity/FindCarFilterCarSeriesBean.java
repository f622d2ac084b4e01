package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarFilterCarSeriesBean implements Serializable {
    private List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> list;

    public List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> getList() {
        return list;
    }

    public static class FindCarCarSeriesBean implements Serializable {
    }

    public static class LBean implements Serializable {
        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }
}
