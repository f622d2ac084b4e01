/*
 * Holds count, icon, messageShow and name strings read through getters. The nested
 * ChooseOrderBean, ChooseStatusBean, ListBean and DataBean.ListBean declare no fields, so an
 * instance of any of them carries no data of its own.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class OrderListBean implements Serializable {
    private String count;
    private String icon;
    private String messageShow;
    private String name;

    public String getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessageShow() {
        return messageShow;
    }

    public String getName() {
        return name;
    }

    public static class ChooseOrderBean implements Serializable {
    }

    public static class ChooseStatusBean implements Serializable {
    }

    public static class DataBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }

    public static class ListBean implements Serializable {
    }
}
