/*
 * Adapts ResponseJson's status and message accessors to replies that carry them in short fields,
 * so callers read getStatus and getMsg whatever the wire format.
 */
package com.wellevio.android.sdk.chdeallib.common.network.common;

import com.google.gson.annotations.SerializedName;

/**
 * s 为状态码，c 为提示文案
 */

public class SCResponseJson extends ResponseJson {

    @SerializedName("s")
    private int s;
    @SerializedName("c")
    private String c;

    @Override
    public int getStatus() {
        return s;
    }

    @Override
    public void setStatus(int status) {
        s = status;
    }

    @Override
    public String getMsg() {
        return c;
    }

    @Override
    public void setMsg(String msg) {
        c = msg;
    }
}
