/*
 * Plain data holder for the logged-in account, its store, region and identity fields, plus the
 * permission strings that IUserPermissions exposes; isNil tells the empty placeholder apart by its
 * id and token alone.
 */
package com.lanvitor.fengche.model.login;

import android.text.TextUtils;

import com.lanvitor.fengche.sdk.userlibrary.IUserPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户：账号、门店、地区和权限。A new User is the empty placeholder ("nil") that the user holder keeps
 * while nobody is logged in.
 */
public class User implements IUserPermissions {

    private String id;
    /**
     * Boxed, so a user that never received this value returns null rather than 0.
     */
    private Long iid;
    private String loginName;
    private String nickName;
    private String token;
    private String store;
    private String storeName;
    private String cityCode;
    private String provinceCode;
    private String location;
    private String idCardNum;
    private String realName;
    /**
     * Primitive ints: a User that never had these set reports 0 for both.
     */
    private int scSign;
    private int storeType;
    /**
     * Starts as an empty list, so a fresh placeholder's getRawUserPermission returns an empty list
     * instead of null until a setter replaces it.
     */
    private List<String> rawUserPermission = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getIid() {
        return iid;
    }

    public void setIid(Long iid) {
        this.iid = iid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getScSign() {
        return scSign;
    }

    public void setScSign(int scSign) {
        this.scSign = scSign;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public List<String> getRawUserPermission() {
        return rawUserPermission;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through here;
     * passing null makes the getter return null.
     */
    public void setRawUserPermission(List<String> rawUserPermission) {
        this.rawUserPermission = rawUserPermission;
    }

    /**
     * @return true for the placeholder user: one without an id and a token
     */
    public boolean isNil() {
        // Both must be empty: a user with an id but no token, or a token but no id, counts as
        // logged in; TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(token);
    }
}
