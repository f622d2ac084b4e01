/*
 * Holds the string values of a user registration request, each behind a getter and a setter. Every
 * setter returns the same instance, so a request can be filled in one chained expression before it
 * is passed to UserContact.Presenter.submitRegisterUser, which takes this bean as its only
 * argument.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean;

public class UserRegisterReqBean {
    /**
     * All fields start as null and stay null until their setter is called; nothing here checks,
     * trims or rejects a value, so any validation has to happen outside the bean.
     */
    private String name;
    private String verify;
    private String pwd;
    private String title;
    private String provinceid;
    private String cityid;
    private String countyid;
    private String coname;
    private String identity;

    public String getName() {
        return name;
    }

    /**
     * Returns this rather than void, like every other setter here, so calls such as
     * setName(a).setVerify(b).setPwd(c) fill one object.
     */
    public UserRegisterReqBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getVerify() {
        return verify;
    }

    public UserRegisterReqBean setVerify(String verify) {
        this.verify = verify;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public UserRegisterReqBean setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UserRegisterReqBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getProvinceid() {
        return provinceid;
    }

    /**
     * provinceid, cityid and countyid are stored as three independent strings; the bean does not
     * check that they agree with each other.
     */
    public UserRegisterReqBean setProvinceid(String provinceid) {
        this.provinceid = provinceid;
        return this;
    }

    public String getCityid() {
        return cityid;
    }

    public UserRegisterReqBean setCityid(String cityid) {
        this.cityid = cityid;
        return this;
    }

    public String getCountyid() {
        return countyid;
    }

    public UserRegisterReqBean setCountyid(String countyid) {
        this.countyid = countyid;
        return this;
    }

    public String getConame() {
        return coname;
    }

    public UserRegisterReqBean setConame(String coname) {
        this.coname = coname;
        return this;
    }

    public String getIdentity() {
        return identity;
    }

    public UserRegisterReqBean setIdentity(String identity) {
        this.identity = identity;
        return this;
    }
}
