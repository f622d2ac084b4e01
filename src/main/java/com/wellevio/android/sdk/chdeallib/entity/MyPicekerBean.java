/*
 * Extends SCResponseJson with one TicketInfoBean held in data, which is null until setData stores
 * one.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class MyPicekerBean extends SCResponseJson {

    private TicketInfoBean data;

    public TicketInfoBean getData() {
        return data;
    }

    public void setData(TicketInfoBean data) {
        this.data = data;
    }
}
