/*
 * Holds one token record: a shop code, two ids, a login name, a display name, the token string and
 * a list of resource strings. Every setter returns this, so a record can be filled in one chained
 * expression. Nothing is validated, and the resources list is stored as given, so the caller and
 * the bean share the same list.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase.bean;

import java.util.List;

public class DscTokenBean {
    private String shopCode;
    private String iid;
    private String loginName;
    private String name;
    private String id;
    private String token;
    /**
     * Starts null, so getResources returns null until setResources is called. This differs from
     * McgjLoginDataBean.roles, which starts as an empty list.
     */
    private List<String> resources;

    public String getShopCode() {
        return shopCode;
    }

    public DscTokenBean setShopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public String getIid() {
        return iid;
    }

    public DscTokenBean setIid(String iid) {
        this.iid = iid;
        return this;
    }

    public String getLoginName() {
        return loginName;
    }

    public DscTokenBean setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public String getName() {
        return name;
    }

    public DscTokenBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public DscTokenBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public DscTokenBean setToken(String token) {
        this.token = token;
        return this;
    }

    public List<String> getResources() {
        return resources;
    }

    public DscTokenBean setResources(List<String> resources) {
        this.resources = resources;
        return this;
    }
}
