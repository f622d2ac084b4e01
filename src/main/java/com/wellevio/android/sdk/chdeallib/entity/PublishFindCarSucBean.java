/*
 * Holds the result of a publish: an id and two flags, with no logic.
 */
package com.wellevio.android.sdk.chdeallib.entity;

/**
 * 描述：发布成功bean
 */

public class PublishFindCarSucBean {
    private String buyId;//采购ID
    /**
     * Named is_sticky, unlike isSticky in PublishFindCarEditSucBean, so code that handles both
     * results must call different accessors.
     */
    private int is_sticky;//1 会员并且是大图钉 0 其他
    private String needPay;//是否支付大图钉1是 2否

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }
}
