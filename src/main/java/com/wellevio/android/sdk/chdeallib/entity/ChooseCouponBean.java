package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCouponBean implements Serializable {
    private String canUseNumStr;
    private String desc;
    private List<ChooseCouponBean.ListBean> list;
    private String surplusNumStr;

    public String getCanUseNumStr() {
        return canUseNumStr;
    }

    public String getDesc() {
        return desc;
    }

    public List<ChooseCouponBean.ListBean> getList() {
        return list;
    }

    public String getSurplusNumStr() {
        return surplusNumStr;
    }

    public static class ListBean implements Serializable {
    }
}
