/*
 * Groups two PennyYlPowerBean entries with a reminder flag and account data. It stores them as
 * given and does no checks, so any of the object fields may be null.
 */
package com.wellevio.android.sdk.chdeallib.entity;

/**
 * 套餐权益相关
 */

public class PennyYlPowerBeanBean {
    private PennyYlPowerBean ylTqcInfo;//免费天气查询
    private PennyYlPowerBean ylVipInfo;//VIP资格
    /**
     * Int flag; reads as 0 when never set.
     */
    private int isShowReceiptAccount;//是否显示到账提醒
    /**
     * Reuses the AccountInfo type nested in ChooseDealPersonBean, so changing that type changes
     * this shape too.
     */
    private ChooseDealPersonBean.AccountInfo accountInfo;

    public PennyYlPowerBean getYlTqcInfo() {
        return ylTqcInfo;
    }

    public void setYlTqcInfo(PennyYlPowerBean ylTqcInfo) {
        this.ylTqcInfo = ylTqcInfo;
    }

    public PennyYlPowerBean getYlVipInfo() {
        return ylVipInfo;
    }

    public void setYlVipInfo(PennyYlPowerBean ylVipInfo) {
        this.ylVipInfo = ylVipInfo;
    }

    public int getIsShowReceiptAccount() {
        return isShowReceiptAccount;
    }

    public void setIsShowReceiptAccount(int isShowReceiptAccount) {
        this.isShowReceiptAccount = isShowReceiptAccount;
    }

    public ChooseDealPersonBean.AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(ChooseDealPersonBean.AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
