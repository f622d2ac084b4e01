/*
 * Holds one loan order row as a plain mutable record. Every field starts at its Java default (null
 * for references, 0 for ints) and changes only through the setters, with no checks or derived
 * values. It implements OrderBaseMultiItemEntity, so a list can handle it together with the
 * sibling order entities. It reports its own row kind through getItemType and shares common values
 * through the interface: id, type, redirect URL, auth flag and auth message. The car and button
 * sub-lists reuse the nested bean types declared in OrderBuyMultipleEntity.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class OrderLoanMultipleEntity implements OrderBaseMultiItemEntity {

    private String createTime;
    private String settleTimeText;
    private String statusColor;
    private String id;
    /**
     * status is an int here, while OrderSaleMultipleEntity stores status as a String, so code
     * reading status from both classes must handle the two types separately.
     */
    private int status;
    private int type;
    /**
     * moneyStr and price are kept as display strings; this class does no arithmetic, parsing or
     * formatting on them.
     */
    private String moneyStr;
    private String price;
    private String saleStr;
    private String modelNum;
    private String startCity;//起始城市
    private String destinationCity;//目的城市
    private String statusText;
    private String saleNum;
    private String orderTagName;
    private String orderTagIcon;
    private String redirectUrl;
    /**
     * carList and buttonList stay null until their setters run, so readers should expect null as
     * well as an empty list.
     */
    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;
    /**
     * isAuth is a String rather than a boolean and is returned unchanged through the interface's
     * getIsAuth.
     */
    private String isAuth;
    private String authMsg;
    /**
     * unread and orderTag read as 0 when they were never set, which looks the same as an explicit
     * 0.
     */
    private int unread;
    private int orderTag;

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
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

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always returns 0 for this entity, and no field or setter backs it.
     * OrderPrivilegeCarMultipleEntity is different: it returns a stored value.
     */
    @Override
    public int getPutCarCheckPwd() {
        return 0;
    }


    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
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

    public String getSaleStr() {
        return saleStr;
    }

    public void setSaleStr(String saleStr) {
        this.saleStr = saleStr;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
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

    /**
     * Stores the caller's list reference directly without copying, so later changes to that list
     * show through getCarList.
     */
    public void setCarList(List<OrderBuyMultipleEntity.CarListBean> carList) {
        this.carList = carList;
    }

    public List<OrderBuyMultipleEntity.ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<OrderBuyMultipleEntity.ButtonListBean> buttonList) {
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

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Returns the fixed value 1003, unlike the 1001, 1002 and 1004 returned by the sale, logistics
     * and privilege-car entities, so each class keeps its own row kind; changing it to a sibling's
     * value would merge the two kinds.
     */
    @Override
    public int getItemType() {
        return 1003;
    }

}
