package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetGetPseriesSucBean implements Serializable {
    private List<FindCarSetGetPseriesSucBean.ListBeanX> list;

    public List<FindCarSetGetPseriesSucBean.ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
}
