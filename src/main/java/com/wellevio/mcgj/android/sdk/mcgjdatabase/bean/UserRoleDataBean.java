/*
 * 权限接口数据的载体，只有字段和存取方法，不做校验；未设置时 getResources 和 getResKeyHash 返回 null。
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase.bean;

import java.util.List;

/**
 * 用户权限接口返回的数据：权限资源 key 列表及其哈希
 */
public class UserRoleDataBean {
    /**
     * 权限资源的哈希，用于判断权限是否有变化
     */
    private String resKeyHash;
    /**
     * 用户拥有的权限资源 key
     */
    private List<String> resources;

    public String getResKeyHash() {
        return resKeyHash;
    }

    public void setResKeyHash(String resKeyHash) {
        this.resKeyHash = resKeyHash;
    }

    public List<String> getResources() {
        return resources;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }
}
