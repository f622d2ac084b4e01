/*
 * Holds a single String orderId that can only be read through its getter. Nothing here checks it
 * for null or empty.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsserviceAddLogisticsFindOrderSucBean implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
