/*
 * Holds the content of one notice popup: a show flag, a title and notice text, a jump type, and
 * two buttons that each have a label and a jump address. Every field is set and read through plain
 * accessors with no validation. The class implements Serializable, so a whole popup can be passed
 * on through Java serialization.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;

public class PopupBean implements Serializable {

    /**
     * isShow : 0
     * title :
     * noticeTxt :
     * rightButtonTxt :
     * type :
     * rightButtonJumpUrl :
     */

    private int isShow;//是否弹窗显示 0不显示 1显示
    private String title;//标题
    private String noticeTxt;//公告内容
    private String rightButtonTxt;//按钮名称
    /**
     * Only a single type is kept for both buttons, next to the separate right and left jump
     * addresses.
     */
    private String type;//跳转类型
    private String rightButtonJumpUrl;//跳转地址
    /**
     * leftButtonTxt : 确定
     * leftButtonJumpUrl :
     */

    private String leftButtonTxt;//左侧按钮名称
    private String leftButtonJumpUrl;//左侧按钮跳转地址

    /**
     * An unset flag reads 0, which the field note maps to not showing the popup, so a popup stays
     * hidden unless 1 is set.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
