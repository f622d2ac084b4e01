package com.wellevio.mcgj.android.sdk.modeldata.bean;

/**
 * Answer of the config share request: the mini program to share (title, id, path, cover, web
 * link) and the dealer card shown on the share picture (head image, name, phone).
 */
public class ConfigShareBean {
    private String xcxTitle;
    private String xcxId;
    private String sharePath;
    private String xcxCover;
    private String jumpUrl;
    private String headImg;
    private String name;
    private String phone;

    public String getXcxTitle() {
        return xcxTitle;
    }

    public void setXcxTitle(String xcxTitle) {
        this.xcxTitle = xcxTitle;
    }

    public String getXcxId() {
        return xcxId;
    }

    public void setXcxId(String xcxId) {
        this.xcxId = xcxId;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getXcxCover() {
        return xcxCover;
    }

    public void setXcxCover(String xcxCover) {
        this.xcxCover = xcxCover;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
