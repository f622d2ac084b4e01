package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class OrderCenterListBean implements Serializable {
    public static class PageBean implements Serializable {
    }
}
