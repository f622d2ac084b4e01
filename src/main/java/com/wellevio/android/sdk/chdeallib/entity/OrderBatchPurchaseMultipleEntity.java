/*
 * Holds one order row's data, read through getters, and reports a fixed row type through
 * getItemType. The button and car lists reuse nested beans declared in OrderBuyMultipleEntity,
 * which itself extends this class, so the base and that subclass depend on each other.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A batch-purchase order row; the batch-sell and buy-car rows carry the same fields and extend it.
 */
public class OrderBatchPurchaseMultipleEntity implements Serializable, OrderBaseMultiItemEntity {
    private String authMsg;
    /**
     * Each entry is an OrderBuyMultipleEntity.ButtonListBean with an int code, a src and a name;
     * the list is null when never assigned, so check it before iterating.
     */
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;
    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private String createTime;
    private String deposit;
    private String id;
    private String isAuth;
    private String modelNum;
    private String moneyStr;
    private String orderTagIcon;
    private String orderTagName;
    private String price;
    /**
     * putCarCheckPwd, type and unread are primitives, so an absent value reads as 0 rather than
     * null.
     */
    private int putCarCheckPwd;
    private String redirectUrl;
    private String saleNum;
    private String saleStr;
    private String settleTimeText;
    private String statusColor;
    private String statusText;
    private int type;
    private int unread;

    public String getAuthMsg() {
        return authMsg;
    }

    public List<OrderBuyMultipleEntity.ButtonListBean> getButtonList() {
        return buttonList;
    }

    public List<OrderBuyMultipleEntity.CarListBean> getCarList() {
        return carList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getId() {
        return id;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public String getOrderTagIcon() {
        return orderTagIcon;
    }

    public String getOrderTagName() {
        return orderTagName;
    }

    public String getPrice() {
        return price;
    }

    public int getPutCarCheckPwd() {
        return putCarCheckPwd;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSaleStr() {
        return saleStr;
    }

    public String getSettleTimeText() {
        return settleTimeText;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getType() {
        return type;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Returns a fixed 1005; OrderBatchSellMultipleEntity overrides it with 1006 and
     * OrderBuyMultipleEntity with 1000, so the three row classes report distinct types while
     * sharing every field here.
     */
    @Override
    public int getItemType() {
        return 1005;
    }
}
