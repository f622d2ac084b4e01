package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseDealPersonBean implements Serializable {
    private List<ChooseDealPersonBean.ChooseDealPerson> data;
    private String header;
    private String icon;
    private String name;

    public List<ChooseDealPersonBean.ChooseDealPerson> getData() {
        return data;
    }

    public String getHeader() {
        return header;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public static class AccountInfo implements Serializable {
    }

    public static class ChooseDealPerson implements Serializable {
    }
}
