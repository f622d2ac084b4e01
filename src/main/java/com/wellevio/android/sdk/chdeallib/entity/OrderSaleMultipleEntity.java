/*
 * Holds one sale order row as a mutable record with getters and setters and no validation; unset
 * references are null and unset ints are 0. Unlike the other order entities, it keeps status as a
 * String. Like the privilege-car entity, it carries shop name, avatar, deposit, showType and a
 * member bean, but it has no settleType, equityInfo or stored putCarCheckPwd. Through
 * OrderBaseMultiItemEntity it reports row kind 1001 and always reports 0 for getPutCarCheckPwd.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

/**
 * 销售订单
 */
public class OrderSaleMultipleEntity implements OrderBaseMultiItemEntity {

    private String id;
    /**
     * status is a String here, while the loan, logistics and privilege-car entities use int, so
     * code that compares status across these classes must handle both types.
     */
    private String status;
    private String statusText;
    private int type;
    private String saleNum;//订单编号
    private String orderTagName;//角标名称
    private String orderTagIcon;//角标图标
    private String shopName;//买家门店
    private String redirectUrl;//跳转地址
    private String avatar;//买家头像
    /**
     * saleStr, price, moneyStr and deposit are display strings; the class parses and computes
     * nothing from them.
     */
    private String saleStr;
    private String price;
    private String modelNum;
    private String moneyStr;
    private String deposit;
    private String isAuth;
    private String authMsg;
    /**
     * unread and orderTag default to 0 when never set.
     */
    private int unread;
    private String settleTimeText;
    private int orderTag;
    /**
     * showType is a String and is stored without checking.
     */
    private String showType;
    private String statusColor;
    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;
    /**
     * yiluMember stays null until set, and the getter returns it unchanged.
     */
    private OrderBuyMultipleEntity.YiluMemberBean yiluMember;

    private String createTime;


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

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null or empty, without checking.
     */
    public void setStatus(String status) {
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
     * Always 0, with no backing field, unlike OrderPrivilegeCarMultipleEntity, which returns a
     * stored value.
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

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSaleStr() {
        return saleStr;
    }

    public void setSaleStr(String saleStr) {
        this.saleStr = saleStr;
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

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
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

    /**
     * Stores the caller's list reference directly; passing null makes getCarList return null.
     */
    public void setCarList(List<OrderBuyMultipleEntity.CarListBean> carList) {
        this.carList = carList;
    }

    public List<OrderBuyMultipleEntity.ButtonListBean> getButtonList() {
        return buttonList;
    }

    /**
     * The same goes for the button list: the reference is kept as given, and no copy is made.
     */
    public void setButtonList(List<OrderBuyMultipleEntity.ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public OrderBuyMultipleEntity.YiluMemberBean getYiluMember() {
        return yiluMember;
    }

    public void setYiluMember(OrderBuyMultipleEntity.YiluMemberBean yiluMember) {
        this.yiluMember = yiluMember;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Fixed value 1001, distinct from the 1002, 1003 and 1004 of the sibling entities, so list
     * code can tell a sale row apart.
     */
    @Override
    public int getItemType() {
        return 1001;
    }
}
