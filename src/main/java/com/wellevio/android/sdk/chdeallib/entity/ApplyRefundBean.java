package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ApplyRefundBean implements Serializable {
    public static class RefundBean implements Serializable {
    }
}
