/*
 * Holds the login response that the login parsers build through convert with LoginResponse<T> as
 * the parameterized type. dsc_token carries the T payload, error and msg feed the code check, and
 * resources goes to the permission check.
 */
package com.wellevio.mcgj.android.sdk.net.response.login;

/**
 * 登录的Response 数据类
 */
public class LoginResponse<T> {
    private int error;
    private T dsc_token;
    private String resources;
    private String msg;

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public T getDsc_token() {
        return dsc_token;
    }

    public void setDsc_token(T dsc_token) {
        this.dsc_token = dsc_token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
