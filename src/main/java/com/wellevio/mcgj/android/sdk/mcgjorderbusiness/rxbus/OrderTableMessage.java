/*
 * Carries an order table header's texts as a message in one of two shapes: left and right texts
 * with a first purchase order type, or a single center text. Both factory methods set noData to
 * false, while the public boolean constructor makes a no-data message whose texts are all null.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus;

public class OrderTableMessage {
    private String mLeftContent;
    private String mRightContent;
    private String mCenterContent;
    private String mFirstPurchaseOrderType;
    private boolean isNoData;

    /**
     * The third argument is stored as the first purchase order type, and the center text stays
     * null.
     */
    public static OrderTableMessage obtain(String leftContent, String rightContent,String orderType) {
        OrderTableMessage orderTableMessage = new OrderTableMessage(leftContent, rightContent,orderType);
        orderTableMessage.setNoData(false);
        return orderTableMessage;
    }
    /**
     * In this shape the left text, right text and order type stay null.
     */
    public static OrderTableMessage obtain(String centerContent) {
        OrderTableMessage orderTableMessage = new OrderTableMessage(centerContent);
        orderTableMessage.setNoData(false);
        return orderTableMessage;
    }

    private OrderTableMessage(String leftContent, String rightContent,String firstPurchaseOrderType) {
        mLeftContent = leftContent;
        mRightContent = rightContent;
        mFirstPurchaseOrderType = firstPurchaseOrderType;
    }

    private OrderTableMessage(String centerContent){
        mCenterContent = centerContent;
    }

    public String getLeftContent() {
        return mLeftContent;
    }

    public String getRightContent() {
        return mRightContent;
    }

    public String getCenterContent() {
        return mCenterContent;
    }

    public String getFirstPurchaseOrderType() {
        return mFirstPurchaseOrderType;
    }

    public OrderTableMessage(boolean isNoData){
        this.isNoData = isNoData;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }
}
