package com.wellevio.android.sdk.chdeallib.econtract.model;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class EContractListBean implements Serializable {
    private Object count;
    private String list;
    private Object page;

    public Object getCount() {
        return count;
    }

    public String getList() {
        return list;
    }

    public Object getPage() {
        return page;
    }

    public static class ListBean implements Serializable {
    }
}
