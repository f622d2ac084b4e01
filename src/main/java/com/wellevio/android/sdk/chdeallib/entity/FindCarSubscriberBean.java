/*
 * Groups message strings, two int flags, a string array, a page object and a list of entries, the
 * last two typed by nested classes of FindCarFilterBean. Every accessor stores or returns the
 * reference as given, with no copying or validation, so each field stays null or 0 until its
 * setter runs.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class FindCarSubscriberBean {

    private String powerMsg;
    /**
     * Both flags are plain ints that default to 0; nothing links isAuth2 to isAuth or to authMsg.
     */
    private int isAuth;
    private int isAuth2;
    private String authMsg;
    private String setMsg;
    /**
     * Uses the nested page type of FindCarFilterBean instead of declaring one here.
     */
    private FindCarFilterBean.PageBean page;
    private String[] setPbidName;
    private List<FindCarFilterBean.LBeanXXX> list;
    private String showYdMsg;
    private String showYiluVipMsg;

    public String getPowerMsg() {
        return powerMsg;
    }

    public void setPowerMsg(String powerMsg) {
        this.powerMsg = powerMsg;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsAuth2() {
        return isAuth2;
    }

    public void setIsAuth2(int isAuth2) {
        this.isAuth2 = isAuth2;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public String getSetMsg() {
        return setMsg;
    }

    public void setSetMsg(String setMsg) {
        this.setMsg = setMsg;
    }

    public FindCarFilterBean.PageBean getPage() {
        return page;
    }

    public void setPage(FindCarFilterBean.PageBean page) {
        this.page = page;
    }

    /**
     * Returns the stored array itself, so writes the caller makes into it change the content of
     * this bean.
     */
    public String[] getSetPbidName() {
        return setPbidName;
    }

    public void setSetPbidName(String[] setPbidName) {
        this.setPbidName = setPbidName;
    }

    /**
     * Null until setList runs; the element type comes from FindCarFilterBean, and the list is
     * returned without copying.
     */
    public List<FindCarFilterBean.LBeanXXX> getList() {
        return list;
    }

    public void setList(List<FindCarFilterBean.LBeanXXX> list) {
        this.list = list;
    }

    public String getShowYdMsg() {
        return showYdMsg;
    }

    public void setShowYdMsg(String showYdMsg) {
        this.showYdMsg = showYdMsg;
    }

    public String getShowYiluVipMsg() {
        return showYiluVipMsg;
    }

    public void setShowYiluVipMsg(String showYiluVipMsg) {
        this.showYiluVipMsg = showYiluVipMsg;
    }
}
