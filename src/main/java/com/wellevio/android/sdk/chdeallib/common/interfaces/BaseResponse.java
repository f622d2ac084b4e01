/*
 * Generic response envelope: Gson fills T from the JSON "data" member, and ResponseJson adds the
 * code, msg and ll fields.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces;

import com.google.gson.annotations.SerializedName;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseJson;

/**
 * code / msg 格式的响应，data 为数据体
 */
public class BaseResponse<T> extends ResponseJson {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
