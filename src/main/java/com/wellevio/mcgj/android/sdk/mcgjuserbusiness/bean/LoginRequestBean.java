package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean;

/**
 * What a login sends: the account (phone) and its password.
 */
public class LoginRequestBean {
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
