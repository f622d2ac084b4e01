/*
 * Adds an order type and a request flag to the list-item entity; both are fixed at construction
 * and have no setters, and the inherited item type defaults to 0.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

public class OrderRequestEntity extends OrderTypeListMultiItemEntity{

    private String mOrderType;
    private boolean isRequest = false;

    public OrderRequestEntity(String orderType,boolean isRequest) {
        this.mOrderType = orderType;
        this.isRequest = isRequest;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public boolean isRequest() {
        return isRequest;
    }
}
