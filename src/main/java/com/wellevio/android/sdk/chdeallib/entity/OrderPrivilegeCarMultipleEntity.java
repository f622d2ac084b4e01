/*
 * Holds one privilege-car order row as a mutable record with getters and setters and no
 * validation. It carries more than the loan and logistics entities: shop name, avatar, deposit,
 * settle type, equity info, a member bean and a showType string. Of the four order entities here,
 * it is the only one whose getPutCarCheckPwd returns a stored field instead of a constant. Shared
 * list code reaches it through OrderBaseMultiItemEntity, where getItemType always returns 1004.
 * Nested types come from OrderBuyMultipleEntity.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class OrderPrivilegeCarMultipleEntity implements OrderBaseMultiItemEntity {

    private String id;//订单ID
    private int status;//订单状态
    private int type;//订单类型
    private String statusText;
    private String saleNum;//订单编号
    /**
     * settleType is an int that defaults to 0 when absent; this class attaches no meaning to any
     * value.
     */
    private int settleType;//结算类型
    private String orderTagName;//角标文案
    private String orderTagIcon;//角标图标
    private String shopName;//门店名称
    /**
     * equityInfo uses the nested EquityInfo type from OrderBuyMultipleEntity; it stays null until
     * set, and the getter returns it as stored.
     */
    private OrderBuyMultipleEntity.EquityInfo equityInfo;
    private String redirectUrl;
    private String avatar;
    private String saleStr;
    /**
     * price, moneyStr and deposit are separate strings; no code here relates them or checks that
     * the deposit fits within the total.
     */
    private String price;
    private String moneyStr;//总金额
    private String deposit;//定金
    private String isAuth;
    private String authMsg;
    /**
     * unread and orderTag default to 0 when never set.
     */
    private int unread;
    private int orderTag;
    private String settleTimeText;
    private String statusColor;
    /**
     * putCarCheckPwd defaults to 0, so an object whose value was never set reports the same 0 that
     * the loan, logistics and sale entities hard-code.
     */
    private int putCarCheckPwd;
    private String modelNum;

    private List<OrderBuyMultipleEntity.CarListBean> carList;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;

    /**
     * showType is a String here, not an int.
     */
    private String showType;

    /**
     * yiluMember holds an OrderBuyMultipleEntity.YiluMemberBean and stays null until set.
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

    public OrderBuyMultipleEntity.EquityInfo getEquityInfo() {
        return equityInfo;
    }

    public void setEquityInfo(OrderBuyMultipleEntity.EquityInfo equityInfo) {
        this.equityInfo = equityInfo;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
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

    /**
     * Returns the stored field, which setPutCarCheckPwd can change. The sibling entities return a
     * constant 0 instead.
     */
    @Override
    public int getPutCarCheckPwd() {
        return putCarCheckPwd;
    }

    public void setPutCarCheckPwd(int putCarCheckPwd) {
        this.putCarCheckPwd = putCarCheckPwd;
    }

    public List<OrderBuyMultipleEntity.CarListBean> getCarList() {
        return carList;
    }

    /**
     * Stores the list reference without copying, so changes to the caller's list remain visible
     * through getCarList.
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
     * Fixed value 1004, distinct from the sibling entities' 1001, 1002 and 1003, so this row kind
     * stays separate.
     */
    @Override
    public int getItemType() {
        return 1004;
    }

}
