package com.lanvitor.fengche.lib.base.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The standard body of a fengche api: success flag, code (of type C), message and data.
 */
public class StandResponse<C, T> {

    @SerializedName("success")
    private boolean success;
    @SerializedName("code")
    private C code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public C getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
