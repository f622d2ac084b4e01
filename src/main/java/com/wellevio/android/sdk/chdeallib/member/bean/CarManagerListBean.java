package com.wellevio.android.sdk.chdeallib.member.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CarManagerListBean implements Serializable {
    private String award_total;
    private String list;
    private int nextPage;
    private int page;
    private int total;

    public String getAward_total() {
        return award_total;
    }

    public String getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
    }
}
