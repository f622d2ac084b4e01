/*
 * Holds an id with an authorization flag and message, all as strings, set through setters that
 * return the same instance.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.bean;

public class RequestPayParamsBean2 {
    private String id = "";
    /**
     * The flag defaults to the text "0"; the getters return fields as stored, so a null passed to
     * a setter comes back as null.
     */
    private String isAuth = "0";
    private String authMsg = "";

    public String getId() {
        return id;
    }

    public RequestPayParamsBean2 setId(String id) {
        this.id = id;
        return this;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public RequestPayParamsBean2 setIsAuth(String isAuth) {
        this.isAuth = isAuth;
        return this;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public RequestPayParamsBean2 setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
        return this;
    }
}
