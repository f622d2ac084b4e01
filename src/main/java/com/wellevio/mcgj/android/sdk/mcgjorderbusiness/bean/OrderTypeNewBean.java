/*
 * Pairs a display name with an orderType string as plain serializable data. Neither field is
 * checked or converted, and both stay null until set.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;

public class OrderTypeNewBean implements Serializable {
    private String name;
    private String orderType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
