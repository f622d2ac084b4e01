/*
 * Base response fields that Gson maps from JSON. The key "code" lands in the field named status,
 * so Java code reads and writes it only through getStatus and setStatus.
 */
package com.wellevio.android.sdk.chdeallib.common.network.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * code 为状态码，msg 为提示文案，ll 为升级信息
 */
public class ResponseJson implements Serializable {
    /**
     * An int, so a response without "code" leaves 0.
     */
    @SerializedName("code")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("ll")
    private String ll;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }
}
