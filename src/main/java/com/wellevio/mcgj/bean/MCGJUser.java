/*
 * A mutable serializable record of eight private fields. Each field has a getter and a setter that
 * store or return the value unchanged. There is no validation and no default beyond Java's own
 * zero, false and null.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user as the user center hands it over: ids, names, store, permissions.
 */
public class MCGJUser implements Serializable {
    /**
     * Starts false like any boolean field, so a fresh instance reads as not nil until setNil is
     * called.
     */
    private boolean nil;
    private List<String> resources;
    private String loginName;
    private String id;
    private String name;
    private String token;
    private String shopCode;
    private String iid;
    public boolean isNil() {
        return nil;
    }
    public List<String> getResources() {
        return resources;
    }
    public String getLoginName() {
        return loginName;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getToken() {
        return token;
    }
    public String getShopCode() {
        return shopCode;
    }
    public String getIid() {
        return iid;
    }
    public void setNil(boolean nil) {
        this.nil = nil;
    }
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getResources. Java serialization of the user also needs the list's runtime class and its
     * elements to be serializable.
     */
    public void setResources(List<String> resources) {
        this.resources = resources;
    }
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
    public void setIid(String iid) {
        this.iid = iid;
    }
}
