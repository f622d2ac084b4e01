package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class OrderCenterCountBean implements Serializable {
    private String is4s;
    private List<OrderCenterCountBean.ListBean> list;
    private String tagList;

    public String getIs4s() {
        return is4s;
    }

    public List<OrderCenterCountBean.ListBean> getList() {
        return list;
    }

    public String getTagList() {
        return tagList;
    }

    public static class ListBean implements Serializable {
    }

    public static class TagListBean implements Serializable {
    }
}
