/*
 * Holds the data for one order-list button: a label, a style code, an operation type and a jump
 * address. Each value is stored and returned unchanged through plain getters and setters, with no
 * checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

public class OrderListItemButtonBean {

    /**
     * mdName : 提车
     * styleType : 1
     * buttonStr : 提车赚首付
     * optType : create_deposit
     * jumpUrl :
     */

    private String mdName;
    /**
     * Being an int, the style code reads 0 when never set, while every String field here reads
     * null.
     */
    private int styleType;
    private String buttonStr;
    private String optType;
    private String jumpUrl;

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
