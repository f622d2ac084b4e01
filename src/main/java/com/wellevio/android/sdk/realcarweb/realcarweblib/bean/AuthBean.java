/*
 * Holds an authorization result as an integer flag, which defaults to 0, and a message, with
 * setters that return the same instance for chaining.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.bean;

public class AuthBean {
    private int isAuth;
    private String authMsg;

    public int getIsAuth() {
        return isAuth;
    }

    public AuthBean setIsAuth(int isAuth) {
        this.isAuth = isAuth;
        return this;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public AuthBean setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
        return this;
    }
}
