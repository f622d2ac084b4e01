/*
 * Holds four Strings (closeSendmsg, money, orderId, type), each read through a getter. money stays
 * as text, so any arithmetic on it first needs parsing outside this class.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class H5Bean implements Serializable {
    private String closeSendmsg;
    private String money;
    private String orderId;
    private String type;

    public String getCloseSendmsg() {
        return closeSendmsg;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }
}
