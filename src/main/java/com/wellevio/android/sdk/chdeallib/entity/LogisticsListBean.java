package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsListBean implements Serializable {
    private LogisticsListBean.ListBeanX list;
    private String nextPage;

    public LogisticsListBean.ListBeanX getList() {
        return list;
    }

    public String getNextPage() {
        return nextPage;
    }

    public static class ListBeanX implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
}
