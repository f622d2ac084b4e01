/*
 * Carries eight user-related values with no logic of its own. Three are public fields and five are
 * private, and each has a getter and setter that read or write it directly without checks.
 */
package com.wellevio.mcgj.utils.mainutils.bean;

public class HomeUserBean {


    /**
     * These three fields are public, so code can read or write them without the accessors, which
     * add nothing beyond direct access.
     */
    public String avatar;
    public String name;
    /**
     * getVipTag returns this array itself, so changing an element through the result changes the
     * bean. The field is null until set.
     */
    public int[] vipTag;

    /**
     * As an int this reads 0 when never set, so an unset value and an explicit 0 cannot be told
     * apart.
     */
    private int retailShowType;
    private String shopTitle;
    private String vipTitle;
    /**
     * vipYears is kept as a String, so any numeric use requires the caller to parse it.
     */
    private String vipYears;

    public String getUser_router() {
        return user_router;
    }

    public void setUser_router(String user_router) {
        this.user_router = user_router;
    }

    private String user_router;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getVipTag() {
        return vipTag;
    }

    public void setVipTag(int[] vipTag) {
        this.vipTag = vipTag;
    }

    public int getRetailShowType() {
        return retailShowType;
    }

    public void setRetailShowType(int retailShowType) {
        this.retailShowType = retailShowType;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getVipYears() {
        return vipYears;
    }

    public void setVipYears(String vipYears) {
        this.vipYears = vipYears;
    }

}
