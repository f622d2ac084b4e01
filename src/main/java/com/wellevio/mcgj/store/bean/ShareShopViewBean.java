/*
 * Holds three strings with getters only; with no setters or constructor, its fields can be set
 * only through deserialization or reflection.
 */
package com.wellevio.mcgj.store.bean;

import java.io.Serializable;

/**
 * 网页传来的店铺分享信息（agency_info）
 */
public class ShareShopViewBean implements Serializable {

    private String user_vip;
    private String fromUid;
    private String buid;

    public String getUser_vip() {
        return user_vip;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getBuid() {
        return buid;
    }
}
