/*
 * Gives order-list rows a mutable view type and an optional OrderListBean.ListBean payload, so one
 * multi-type adapter can choose a layout per row from getItemType. The type is normally one of the
 * constants below, though setType accepts any int.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderTypeListMultiItemEntity implements MultiItemEntity {

    public static final int ORDER_ITEM_DEFAULT = 0;//默认
    public static final int ORDER_ITEM_ALL_COUNTS = 1;// 合计类型

    public static final int ORDER_ITEM_EARNEST_TYPE = 2;  //定金类型
    public static final int ORDER_ITEM_PURCHASE_NEW_RETAIL_TYPE = 3;//新零售收车
    public static final int ORDER_ITEM_CAR_BANK_TYPE = 4;//车库订单
    public static final int ORDER_ITEM_ORDINARY_TYPE = 5;//普通

    public static final int ORDER_ITEM_RETAIL_NEW_RETAIL_TYPE = 6;//新零售
    public static final int ORDER_ITEM_APPOINT_TYPE = 7;//同城订单
    public static final int ORDER_ITEM_SUPPLY_TYPE = 8;//供应订单
    public static final int ORDER_ITEM_OFFLINE_TYPE = 9;//线下订单

    /**
     * Returns the same mType as getType; it stays 0 (ORDER_ITEM_DEFAULT) until setType is called.
     */
    @Override
    public int getItemType() {
        return mType;
    }

    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Null until setItemBean is called.
     */
    private OrderListBean.ListBean mItemBean;

    public OrderListBean.ListBean getItemBean() {
        return mItemBean;
    }

    public void setItemBean(OrderListBean.ListBean itemBean) {
        mItemBean = itemBean;
    }
}
