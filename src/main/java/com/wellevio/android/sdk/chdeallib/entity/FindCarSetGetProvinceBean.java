package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetGetProvinceBean implements Serializable {
    private String brandTags;
    private List<FindCarSetGetProvinceBean.ListBeanXX> list;
    private String psids;

    public String getBrandTags() {
        return brandTags;
    }

    public List<FindCarSetGetProvinceBean.ListBeanXX> getList() {
        return list;
    }

    public String getPsids() {
        return psids;
    }

    public static class ListBeanXX implements Serializable {
        public static class ListBeanX implements Serializable {
            public static class ListBean implements Serializable {
            }
        }
    }
}
