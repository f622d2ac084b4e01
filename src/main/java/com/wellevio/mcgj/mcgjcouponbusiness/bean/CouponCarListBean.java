/*
 * Describes one entry of a multi-type list. getItemType returns mType, which a BaseQuickAdapter
 * multi-item adapter uses to pick a row layout, and the three public constants give item-type
 * values for it. It is Serializable so CouponCarListFragment can receive it in its arguments
 * Bundle under "carListItem" and read pbid, psid and psname from it.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponCarListBean implements MultiItemEntity, Serializable {

    public static final int CAR_TITLE_TYPE = 2;
    public static final int CAR_ITEM_TYPE = 3;
    public static final int CAR_LINE_TYPE = 4;

    private String pbid;
    private String pbName;
    private String psid;
    private String psname;
    private int totalCount;
    /**
     * Defaults to 0, which matches none of the three type constants until setmType is called.
     */
    private int mType;
    private String mCarLabel;
    private String quoteName;
    private String quoteId;
    @Override
    public int getItemType() {
        return mType;
    }

    public String getQuoteId() {
        return quoteId;
    }

    /**
     * This setter and the ones for totalCount, mType and quoteName return this, so calls can be
     * chained; the other setters return void.
     */
    public CouponCarListBean setQuoteId(String quoteId) {
        this.quoteId = quoteId;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * CouponCarListFragment overwrites this with the count that each list response reports.
     */
    public CouponCarListBean setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public CouponCarListBean setmType(int mType) {
        this.mType = mType;
        return this;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public CouponCarListBean setQuoteName(String quoteName) {
        this.quoteName = quoteName;
        return this;
    }

    public String getmCarLabel() {
        return mCarLabel;
    }

    public void setmCarLabel(String mCarLabel) {
        this.mCarLabel = mCarLabel;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPbName() {
        return pbName;
    }

    public void setPbName(String pbName) {
        this.pbName = pbName;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPsname() {
        return psname;
    }

    public void setPsname(String psname) {
        this.psname = psname;
    }
}
