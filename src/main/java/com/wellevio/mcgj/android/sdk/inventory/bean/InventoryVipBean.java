/*
 * Holds the display data for a notice prompt: a title, a message line and two buttons, each
 * described by a text and a jump target. The class has no logic; every field is a String with a
 * plain getter and setter and stays null until set. Unlike the car-info bean beside it, it does
 * not implement Serializable, so as it stands it cannot be passed as a Serializable Intent extra.
 */
package com.wellevio.mcgj.android.sdk.inventory.bean;

public class InventoryVipBean {

    /**
     * title : 暂无车辆信息
     * noticeTxt : 暂无车辆信息，请升级会员
     * rightButtonTxt : 改变投放金额
     * rightButtonJumpUrl : 该页面跳转url可能是h5也可能是项目内部直接跳转
     * leftButtonTxt : 升级到初阶会员
     * leftButtonJumpUrl : 该页面跳转url可能是h5也可能是项目内部直接跳转
     */
    private String title;
    private String noticeTxt;
    private String rightButtonTxt;
    private String rightButtonJumpUrl;
    private String leftButtonTxt;
    private String leftButtonJumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeTxt() {
        return noticeTxt;
    }

    public void setNoticeTxt(String noticeTxt) {
        this.noticeTxt = noticeTxt;
    }

    public String getRightButtonTxt() {
        return rightButtonTxt;
    }

    public void setRightButtonTxt(String rightButtonTxt) {
        this.rightButtonTxt = rightButtonTxt;
    }

    public String getRightButtonJumpUrl() {
        return rightButtonJumpUrl;
    }

    public void setRightButtonJumpUrl(String rightButtonJumpUrl) {
        this.rightButtonJumpUrl = rightButtonJumpUrl;
    }

    public String getLeftButtonTxt() {
        return leftButtonTxt;
    }

    public void setLeftButtonTxt(String leftButtonTxt) {
        this.leftButtonTxt = leftButtonTxt;
    }

    public String getLeftButtonJumpUrl() {
        return leftButtonJumpUrl;
    }

    public void setLeftButtonJumpUrl(String leftButtonJumpUrl) {
        this.leftButtonJumpUrl = leftButtonJumpUrl;
    }
}
