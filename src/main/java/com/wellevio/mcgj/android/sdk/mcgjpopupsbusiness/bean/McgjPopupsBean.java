/*
 * Holds the popup data for one response as a plain mutable holder. Three popup slots share the
 * nested PopupBean shape and sit next to sign-in popup data, two int flags and a host string. The
 * outer setters return the same instance so calls can be chained, while PopupBean uses void
 * setters. No method reads another field or checks a value: every getter returns what was last
 * set, or the Java default (0 or null) if nothing was set.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean;

@SuppressWarnings("all")
public class McgjPopupsBean {

    /**
     * Reads as 0 when never set, and nothing in this class reads it.
     */
    private int agreePrivacy;//默认0没弹，1 已弹，后续不会再弹-此处，废弃
    /**
     * Uses the same PopupBean shape as popup and introduce, so each slot carries its own status,
     * image, link and tracking fields, and null means that slot has no data.
     */
    private PopupBean privilegeCarPopup;//特权车辆弹框限制
    private PopupBean popup;//活动弹窗
    private PopupBean introduce;//新用户三日提示弹窗
    /**
     * Stored as an int rather than a boolean, so values other than 1 and 0 pass through unchecked.
     */
    private int isBeidouUsers;// 是否北斗用户 1-是，0-否
    /**
     * Any int is accepted. The accessors only store and return it.
     */
    private int msgStatus;// 是否是新用户 news
    /**
     * Stays null until set, and getPrivacyHost returns it unchanged.
     */
    private String privacyHost;//隐私域名

    /**
     * Holds only a reference to SignInPopBean; no field of that type is read here.
     */
    private SignInPopBean signInPopBean;//签到弹框数据

    public PopupBean getPrivilegeCarPopup() {
        return privilegeCarPopup;
    }

    /**
     * Returns this so calls such as setPopup(a).setPrivilegeCarPopup(b) can be chained.
     */
    public McgjPopupsBean setPrivilegeCarPopup(PopupBean privilegeCarPopup) {
        this.privilegeCarPopup = privilegeCarPopup;
        return this;
    }

    public SignInPopBean getSignInPopBean() {
        return signInPopBean;
    }

    public McgjPopupsBean setSignInPopBean(SignInPopBean signInPopBean) {
        this.signInPopBean = signInPopBean;
        return this;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public McgjPopupsBean setPopup(PopupBean popup) {
        this.popup = popup;
        return this;
    }

    public int getAgreePrivacy() {
        return agreePrivacy;
    }

    public McgjPopupsBean setAgreePrivacy(int agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
        return this;
    }

    public int getIsBeidouUsers() {
        return isBeidouUsers;
    }

    public McgjPopupsBean setIsBeidouUsers(int isBeidouUsers) {
        this.isBeidouUsers = isBeidouUsers;
        return this;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public McgjPopupsBean setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
        return this;
    }

    public String getPrivacyHost() {
        return privacyHost;
    }

    public McgjPopupsBean setPrivacyHost(String privacyHost) {
        this.privacyHost = privacyHost;
        return this;
    }

    public PopupBean getIntroduce() {
        return introduce;
    }

    /**
     * Unlike the other outer setters, this one returns void, so it can only end a setter chain.
     */
    public void setIntroduce(PopupBean introduce) {
        this.introduce = introduce;
    }

    /**
     * Static nested class, so a PopupBean exists without an outer McgjPopupsBean. Each popup slot
     * holds its own instance.
     */
    public static class PopupBean {
        /**
         * Kept as a String, so the amount keeps whatever format it was set with. Nothing here
         * parses it.
         */
        private String activeAmount; //  大额优惠券价格
        private String activeLabel; //  标签
        private String activePic; //活动图片
        private String activeTitle; // 活动标题
        private String activeSkipPoint;// 活动跳转数据打点
        private String activeOnlyId;// 弹框活动id
        /**
         * The explicit 0 is the same value an int field gets anyway, so an unset status reads as
         * 0.
         */
        private int activeStatus = 0;// 弹框开关
        private String activeImg;// 弹框背景图
        private String activeButton;// 按钮文案
        private String activeUrl;// 活动跳转链接
        private String activePopPoint;// 弹框曝光打点数据
        private String activeButtonPoint;// 按钮点击数据打点
        /**
         * Reads as 0 when unset, which is outside the 1 and 2 listed below. The setter stores any
         * int unchanged.
         */
        private int activeIsFull;// 是否全屏活动
        //是否全屏活动 1是全屏，2非全屏，拉minipro

        public String getActiveLabel() {
            return activeLabel;
        }

        public void setActiveLabel(String activeLabel) {
            this.activeLabel = activeLabel;
        }

        public String getActiveAmount() {
            return activeAmount;
        }

        public void setActiveAmount(String activeAmount) {
            this.activeAmount = activeAmount;
        }

        public String getActivePic() {
            return activePic;
        }

        public String getActiveTitle() {
            return activeTitle;
        }

        public void setActiveTitle(String activeTitle) {
            this.activeTitle = activeTitle;
        }

        public void setActivePic(String activePic) {
            this.activePic = activePic;
        }

        public String getActiveSkipPoint() {
            return activeSkipPoint;
        }

        public void setActiveSkipPoint(String activeSkipPoint) {
            this.activeSkipPoint = activeSkipPoint;
        }

        public String getActiveOnlyId() {
            return activeOnlyId;
        }

        public void setActiveOnlyId(String activeOnlyId) {
            this.activeOnlyId = activeOnlyId;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getActiveImg() {
            return activeImg;
        }

        public void setActiveImg(String activeImg) {
            this.activeImg = activeImg;
        }

        public String getActiveButton() {
            return activeButton;
        }

        public void setActiveButton(String activeButton) {
            this.activeButton = activeButton;
        }

        public String getActiveUrl() {
            return activeUrl;
        }

        public void setActiveUrl(String activeUrl) {
            this.activeUrl = activeUrl;
        }

        public String getActivePopPoint() {
            return activePopPoint;
        }

        public void setActivePopPoint(String activePopPoint) {
            this.activePopPoint = activePopPoint;
        }

        public String getActiveButtonPoint() {
            return activeButtonPoint;
        }

        public void setActiveButtonPoint(String activeButtonPoint) {
            this.activeButtonPoint = activeButtonPoint;
        }

        public int getActiveIsFull() {
            return activeIsFull;
        }

        public void setActiveIsFull(int activeIsFull) {
            this.activeIsFull = activeIsFull;
        }
    }


}
