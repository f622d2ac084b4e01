/*
 * Generic response envelope: Gson reads the payload from the JSON key "l" into T, beside the
 * fields inherited from SCResponseJson.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces;

import com.google.gson.annotations.SerializedName;
import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

/**
 * s / c 格式的响应，l 为数据体
 */
public class SCBaseResponse<T> extends SCResponseJson {
    @SerializedName("l")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
