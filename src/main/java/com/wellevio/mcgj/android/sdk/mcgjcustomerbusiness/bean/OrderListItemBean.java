/*
 * Models one row of an order list: car details, buyer and seller names, prices, order type and
 * status texts, addresses, a reminder text and two lists of action buttons. Nearly every value,
 * including prices and the fields ending in Int, is held as a String, so this class does no
 * parsing or arithmetic and callers convert values when they need numbers. It implements
 * MultiItemEntity for a multi-type quick adapter, but getItemType fixes the type at 0, so every
 * row resolves to the same view type. A static getYen helper produces text by parsing an HTML
 * entity.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import android.text.Html;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderListItemBean implements MultiItemEntity {

    private String exterior;
    private String interior;
    private String color;
    private String carNum;
    /**
     * createAt is a String, so date formatting happens outside this class; sorting these values
     * compares text, not instants.
     */
    private String createAt;
    private String sysName;
    private String detailUrl;

    private String businessTypeStr;
    private String instalmentTypeStr;
    private String carOwnerName;
    private String carOwnerPhone;
    private String carModel;
    /**
     * dealPrice, price, subPrice, guidePrice and totalPrice are separate Strings set
     * independently. None is derived from the others here, so a total is not recomputed when a
     * price setter runs.
     */
    private String dealPrice;
    private String price;
    private String subPrice;
    private String guidePrice;
    private String orderId;
    private String returnMoneyStatusStr;
    /**
     * Despite the Int suffix, returnMoneyStatusInt, returnMoneyInt and orderTypeInt are Strings.
     * Comparing them to numbers requires parsing, and Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String returnMoneyStatusInt;
    private String returnMoneyInt;
    private String buyerName;
    private String sellName;

    private String totalPrice;

    private String orderType;
    private String orderTypeStr;
    private String orderFrom;
    private String orderTypeInt;

    private String  orderStatus;
    private String  statusTitle;
    /**
     * statusColor is kept as text; converting it to a color is left to the caller, and any such
     * parse must handle null or malformed values.
     */
    private String  statusColor;
    /**
     * orderTypeIcon is a String, unlike the int drawable ids the popup menu adapters read from
     * their beans.
     */
    private String  orderTypeIcon;

    /**
     * departAddr and destinationAddr are free text, set independently and null until set.
     */
    private String  departAddr;
    private String  destinationAddr;

    private  String orderReminderTxt ;

    public String getOrderReminderTxt() {
        return orderReminderTxt;
    }

    public void setOrderReminderTxt(String orderReminderTxt) {
        this.orderReminderTxt = orderReminderTxt;
    }

    public String getDepartAddr() {
        return departAddr;
    }

    public void setDepartAddr(String departAddr) {
        this.departAddr = departAddr;
    }

    public String getDestinationAddr() {
        return destinationAddr;
    }

    public void setDestinationAddr(String destinationAddr) {
        this.destinationAddr = destinationAddr;
    }

    /**
     * normalButton and moreButton are returned by reference and are null until set, so callers
     * iterating them need a null check.
     */
    private  List<OrderListItemButtonBean> normalButton;
    private  List<OrderListItemButtonBean> moreButton;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getOrderTypeInt() {
        return orderTypeInt;
    }

    public void setOrderTypeInt(String orderTypeInt) {
        this.orderTypeInt = orderTypeInt;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getInsuranceStr() {
        return insuranceStr;
    }

    public void setInsuranceStr(String insuranceStr) {
        this.insuranceStr = insuranceStr;
    }

    /**
     * insuranceStr is declared after its accessors; field order has no effect on access in Java,
     * so it behaves like the other fields.
     */
    private String  insuranceStr;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getExterior() {
        return exterior;
    }

    public void setExterior(String exterior) {
        this.exterior = exterior;
    }

    public String getInterior() {
        return interior;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getReturnMoneyStatusStr() {
        return returnMoneyStatusStr;
    }

    public void setReturnMoneyStatusStr(String returnMoneyStatusStr) {
        this.returnMoneyStatusStr = returnMoneyStatusStr;
    }

    public String getReturnMoneyStatusInt() {
        return returnMoneyStatusInt;
    }

    public void setReturnMoneyStatusInt(String returnMoneyStatusInt) {
        this.returnMoneyStatusInt = returnMoneyStatusInt;
    }

    public String getReturnMoneyInt() {
        return returnMoneyInt;
    }

    public void setReturnMoneyInt(String returnMoneyInt) {
        this.returnMoneyInt = returnMoneyInt;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getSellName() {
        return sellName;
    }

    public void setSellName(String sellName) {
        this.sellName = sellName;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public void setBusinessTypeStr(String businessTypeStr) {
        this.businessTypeStr = businessTypeStr;
    }

    public String getInstalmentTypeStr() {
        return instalmentTypeStr;
    }

    public void setInstalmentTypeStr(String instalmentTypeStr) {
        this.instalmentTypeStr = instalmentTypeStr;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public List<OrderListItemButtonBean> getNormalButton() {
        return normalButton;
    }

    public void setNormalButton(List<OrderListItemButtonBean> normalButton) {
        this.normalButton = normalButton;
    }

    public List<OrderListItemButtonBean> getMoreButton() {
        return moreButton;
    }

    public void setMoreButton(List<OrderListItemButtonBean> moreButton) {
        this.moreButton = moreButton;
    }

    public String getOrderTypeIcon() {
        return orderTypeIcon;
    }

    public void setOrderTypeIcon(String orderTypeIcon) {
        this.orderTypeIcon = orderTypeIcon;
    }

    /**
     * Returning a constant 0 makes all items share one view type. Adding another layout requires
     * returning a different value per item and registering a layout for that value in the adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Builds the text on every call by parsing the entity string with Html.fromHtml.
     * String.valueOf then turns the resulting Spanned into a plain String, which drops any styling
     * spans.
     */
    public static String getYen() {
        String yen = "&yen";
        return String.valueOf(Html.fromHtml(yen));
    }
}
