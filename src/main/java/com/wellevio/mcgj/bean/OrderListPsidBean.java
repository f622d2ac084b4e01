package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The answer of the order list's series filter request (error, msg, data).
 */
public class OrderListPsidBean implements Serializable {
    private int error;
    private String data;
    private String msg;
    public int getError() {
        return error;
    }
    public String getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    public void setError(int error) {
        this.error = error;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
