/*
 * Holds one entry as plain get and set pairs with no logic of its own. The flag-like fields
 * isShowNew and needAuth are kept as Strings and status as an int, so it is the code using the
 * bean that interprets them.
 */
package com.wellevio.mcgj.utils.mainutils.bean;

/**
 * An entry of the home page's function grid: code, name, icon, badge, the message shown instead of opening it, whether it needs certification, its link and its tip.
 */
public class CarIndexAction {
    private String code;
    private String name;
    private String icon;
    private String url;
    private String router;
    private String msg;
    private String bubble;
    /**
     * A String, not a boolean: any comparison of its value is done by callers.
     */
    private String isShowNew;
    /**
     * Like isShowNew, a String flag, paired with authMsg below.
     */
    private String needAuth;
    private String authMsg;
    /**
     * Primitive, so it reads 0 until set, unlike the String fields, which read null.
     */
    private int status;
    /**
     * The same ShowTipBean type is used by TodayTasksBean.Task1Bean, so one tip handler can serve
     * both.
     */
    private ShowTipBean showTip;
    /**
     * Typed as the car card bean, reusing its title, image, link and second-line fields for this
     * notice.
     */
    private CarIndexCarShow showDown;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBubble() {
        return bubble;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public String getIsShowNew() {
        return isShowNew;
    }

    public void setIsShowNew(String isShowNew) {
        this.isShowNew = isShowNew;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ShowTipBean getShowTip() {
        return showTip;
    }

    public void setShowTip(ShowTipBean showTip) {
        this.showTip = showTip;
    }

    public CarIndexCarShow getShowDown() {
        return showDown;
    }

    public void setShowDown(CarIndexCarShow showDown) {
        this.showDown = showDown;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }
}
