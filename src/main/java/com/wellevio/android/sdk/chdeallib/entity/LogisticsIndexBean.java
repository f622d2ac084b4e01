package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsIndexBean implements Serializable {
    public static class ListBeanX implements Serializable {
        public static class CarInfoBean implements Serializable {
            public static class ListBean implements Serializable {
            }
        }
    }
}
