/*
 * Plain bean that Gson fills from the response JSON by field name. getDefaultClassInstance unwraps
 * McgjResponse<T> to T when it builds a default payload. A missing error field stays 0, which
 * equals SUCCESS_CODE, and missing strings or data stay null.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

/**
 * 接口返回的外层数据：error 为 0 表示成功，data 为实际数据
 */
public class McgjResponse<T> {
    private int error;
    private String msg;
    private String resources;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
