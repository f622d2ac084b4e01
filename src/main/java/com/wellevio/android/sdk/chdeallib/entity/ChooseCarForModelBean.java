package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForModelBean implements Serializable {
    private List<List<ChooseCarForModelBean.LBean>> l;
    private String t;
    private String t2;

    public List<List<ChooseCarForModelBean.LBean>> getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    public String getT2() {
        return t2;
    }

    public static class LBean implements Serializable {
    }
}
