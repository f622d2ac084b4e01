package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ProvinceAddressBean implements Serializable {
    private List<ProvinceAddressBean.ProvinceBean> all;
    private String common;

    public List<ProvinceAddressBean.ProvinceBean> getAll() {
        return all;
    }

    public String getCommon() {
        return common;
    }

    public static class AllBean implements Serializable {
    }

    public static class ProvinceBean implements Serializable {
    }
}
