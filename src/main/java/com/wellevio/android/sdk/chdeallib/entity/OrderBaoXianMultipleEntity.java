/*
 * Holds one order row as an OrderBaseMultiItemEntity, and nearly every field passes unchanged
 * through a plain getter and setter. Two interface methods ignore stored state: getItemType always
 * returns 1007 and getPutCarCheckPwd always returns 0. Status, type, settlement type, order tag
 * and unread count are ints, while money, price, model count and sale count stay strings. The car
 * and button lists reuse nested types of OrderBuyMultipleEntity.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class OrderBaoXianMultipleEntity implements OrderBaseMultiItemEntity {

    private String id;
    /**
     * The int status and the display string statusText are set separately, and neither is derived
     * from the other.
     */
    private int status;
    private String redirectUrl;
    private String avatar;
    private String deposit;
    private String isAuth;
    private String authMsg;
    private int unread;
    /**
     * Kept as the raw string given to the setter; nothing parses or checks it.
     */
    private String statusColor;

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    /**
     * These fields come after the statusColor accessors; Java sets no order for member
     * declarations, so their placement changes nothing.
     */
    private String statusText;
    private String settleTimeText;
    private int orderTag;
    private int type;
    private int settleType;


    private String moneyStr;
    private String price;
    private String modelNum;
    private String saleStr;
    private String saleNum;
    private String owner_name;
    private String createTime;
    private String orderTagIcon;
    private String orderTagName;
    private String shopName;
    /**
     * Both lists reuse nested types of OrderBuyMultipleEntity, are returned by reference and are
     * null before being set.
     */
    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public String getOrderTagName() {
        return orderTagName;
    }

    public void setOrderTagName(String orderTagName) {
        this.orderTagName = orderTagName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Satisfies the redirect getter of the interface by returning the stored field unchanged.
     */
    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * The interface reads the row id from this String field.
     */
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

    /**
     * Backs the getType of the interface with the int set through setType; it is independent of
     * getItemType.
     */
    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A constant, not a field: every instance reports 1007 whatever its type or status, so setType
     * never changes what is returned here.
     */
    @Override
    public int getItemType() {
        return 1007;
    }

    /**
     * Always 0, with no field or setter behind it, so this value cannot differ from one instance
     * to another.
     */
    @Override
    public int getPutCarCheckPwd() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }


    /**
     * isAuth and authMsg are Strings here, although status and type are ints.
     */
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

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSettleTimeText() {
        return settleTimeText;
    }

    public void setSettleTimeText(String settleTimeText) {
        this.settleTimeText = settleTimeText;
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
        this.buttonList = buttonList;
    }

    public String getOrderTagIcon() {
        return orderTagIcon;
    }

    public void setOrderTagIcon(String orderTagIcon) {
        this.orderTagIcon = orderTagIcon;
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

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSaleStr() {
        return saleStr;
    }

    public void setSaleStr(String saleStr) {
        this.saleStr = saleStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    /**
     * Reads insurance_type, declared at the end of the class; where a field is declared does not
     * affect its default of null.
     */
    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    private String insurance_type;
}
