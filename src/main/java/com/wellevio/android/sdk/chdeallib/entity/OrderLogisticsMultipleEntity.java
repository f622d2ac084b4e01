/*
 * Holds one logistics order row as a mutable record with getters and setters and no validation;
 * unset references are null and unset ints are 0. It has the same shape as the loan entity and
 * adds detailType and logisticMoney. Through OrderBaseMultiItemEntity it exposes id, type,
 * redirect URL and the auth fields to shared list code. It always reports row kind 1002 and always
 * reports 0 from getPutCarCheckPwd. Car and button sub-lists use the nested bean types from
 * OrderBuyMultipleEntity.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class OrderLogisticsMultipleEntity implements OrderBaseMultiItemEntity {

    private String id;
    private int type;
    /**
     * status is an int, matching the loan and privilege-car entities but not the String status in
     * OrderSaleMultipleEntity.
     */
    private int status;
    private String statusText;
    private String startCity;
    private String destinationCity;
    private String createTime;
    private String moneyStr;
    private String price;
    private String orderTagName;
    private String orderTagIcon;
    private String redirectUrl;
    private String saleNum;
    private String modelNum;
    private String saleStr;
    /**
     * detailType is its own int, separate from type and status; nothing in this class links or
     * checks these three values against each other.
     */
    private int detailType;
    /**
     * logisticMoney is a string stored beside moneyStr and price; the class never computes one of
     * them from the others, so each must be set on its own.
     */
    private String logisticMoney;
    private int orderTag;
    /**
     * Both lists hold the caller's references and stay null until set.
     */
    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;
    /**
     * isAuth is a String, passed back unchanged through getIsAuth.
     */
    private String isAuth;
    private String authMsg;
    /**
     * unread defaults to 0 when never set.
     */
    private int unread;
    private String settleTimeText;
    private String statusColor;

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderTagName() {
        return orderTagName;
    }

    public void setOrderTagName(String orderTagName) {
        this.orderTagName = orderTagName;
    }

    public String getOrderTagIcon() {
        return orderTagIcon;
    }

    public void setOrderTagIcon(String orderTagIcon) {
        this.orderTagIcon = orderTagIcon;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getSaleStr() {
        return saleStr;
    }

    public void setSaleStr(String saleStr) {
        this.saleStr = saleStr;
    }

    public int getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(int orderTag) {
        this.orderTag = orderTag;
    }


    public List<OrderBuyMultipleEntity.CarListBean> getCarList() {
        return carList;
    }

    public void setCarList(List<OrderBuyMultipleEntity.CarListBean> carList) {
        this.carList = carList;
    }

    public List<OrderBuyMultipleEntity.ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<OrderBuyMultipleEntity.ButtonListBean> buttonList) {
        // Keeps the given list reference as is, so a null argument makes getButtonList return
        // null.
        this.buttonList = buttonList;
    }

    @Override
    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    @Override
    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getLogisticMoney() {
        return logisticMoney;
    }

    public void setLogisticMoney(String logisticMoney) {
        this.logisticMoney = logisticMoney;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSettleTimeText() {
        return settleTimeText;
    }

    public void setSettleTimeText(String settleTimeText) {
        this.settleTimeText = settleTimeText;
    }

    /**
     * Fixed value 1002, distinct from the 1001, 1003 and 1004 of the sibling entities, so list
     * code can tell this row kind apart.
     */
    @Override
    public int getItemType() {
        return 1002;
    }

    /**
     * Always 0: there is no backing field, so nothing set on this object can change the result.
     */
    @Override
    public int getPutCarCheckPwd() {
        return 0;
    }
}
