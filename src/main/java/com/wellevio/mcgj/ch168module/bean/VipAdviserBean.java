package com.wellevio.mcgj.ch168module.bean;

/**
 * The user's business manager (VIP adviser) shown on the my page: who to call, and the hint shown when there is none.
 */
public class VipAdviserBean {
    private String sysuid;
    private String name;
    private String avatar;
    private String phone;
    private String title;
    private String tip;

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
