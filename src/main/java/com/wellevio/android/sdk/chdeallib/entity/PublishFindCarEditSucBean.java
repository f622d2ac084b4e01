/*
 * Holds the result of an edit: an id and two sticky/payment flags, with no logic.
 */
package com.wellevio.android.sdk.chdeallib.entity;

/**
 * 描述：编辑成功 bean
 */

public class PublishFindCarEditSucBean {
    private String buyId;//采购ID
    /**
     * An int, while needPay below is a String.
     */
    private int isSticky;//1 会员并且是大图钉 0 其他
    /**
     * The "1" and "2" codes must be compared as text, and null means unset.
     */
    private String needPay;//是否支付大图钉1是 2否

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }
}
