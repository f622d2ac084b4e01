/*
 * Describes one action button of an order row: its label, operation type, jump URL, an mdName
 * string and an integer style, all stored and returned unchanged.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

public class OrderListItemButtonBean {
    private String buttonStr;
    private String optType;
    private String jumpUrl;
    private String mdName;
    /**
     * A primitive int, so when never set it reads as 0 rather than null, and an absent style
     * cannot be told apart from style 0.
     */
    private int styleType;

    public String getMdName() {
        return mdName;
    }

    public void setMdName(String mdName) {
        this.mdName = mdName;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
