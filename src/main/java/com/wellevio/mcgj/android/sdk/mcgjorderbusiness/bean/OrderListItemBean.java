/*
 * Carries one row of an order list as plain strings, plus two lists of button descriptors, and
 * exposes it to the com.chad adapter library through MultiItemEntity. Every field is set and read
 * as-is: the class does no parsing, formatting or null checks, so amounts, status codes and
 * colours arrive and leave as text. getItemType is fixed at zero, so an adapter that keys layouts
 * on item type sees every row of this class as the same kind. getYen is a static helper that
 * callers can use next to the price strings.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import android.text.Html;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Implementing MultiItemEntity lets instances be handed to a multi-type adapter, but getItemType
 * never varies, so the interface is met without splitting rows into types.
 */
public class OrderListItemBean implements MultiItemEntity {

    private String departAddr;
    private String destinationAddr;
    private String orderReminderTxt;
    /**
     * orderType, orderTypeStr and orderTypeInt are three separate fields with no link between
     * them, so setting one leaves the others untouched and a sender must fill each it needs.
     */
    private String orderType;
    private String orderTypeStr;
    private String orderFrom;
    /**
     * Despite the Int suffix, this field and the other ...Int fields are Strings, so any numeric
     * comparison needs parsing that copes with null or non-numeric text.
     */
    private String orderTypeInt;
    /**
     * Stored as text; any conversion to a colour happens outside this class and must cope with
     * null or malformed values.
     */
    private String statusColor;
    private String statusTitle;
    /**
     * orderStatus and statusTitle are independent, so nothing here keeps a status value and its
     * title consistent.
     */
    private String orderStatus;
    private String insuranceStr;
    private String createAt;
    private String sysName;
    /**
     * Prices are kept as strings exactly as received, so no rounding or currency formatting is
     * applied here.
     */
    private String totalPrice;//赛邮定金
    private String dealPrice;//成交价
    private String price;//收车款
    private String subPrice;
    private String guidePrice;
    /**
     * Kept as a String, so identifiers with leading zeros or beyond int range survive unchanged.
     */
    private String orderId;
    private String carOwnerName;
    private String carOwnerPhone;
    private String carModel;
    private String exterior;
    private String interior;
    private String color;
    private String carNum;
    /**
     * The Str and Int return-money status fields are independent, and setting one never updates
     * the other.
     */
    private String returnMoneyStatusStr;
    private String returnMoneyStatusInt;
    private String returnMoneyInt;//赛邮为返佣金额 同城为返金额
    private String buyerName;//买方经销商
    private String sellName;//卖方经销商
    private String businessTypeStr;
    private String instalmentTypeStr;
    private String detailUrl;
    private String orderTypeIcon;
    /**
     * Stored by reference, so changes made to the passed list after setNormalButton are visible
     * through getNormalButton.
     */
    private List<OrderListItemButtonBean> normalButton;
    /**
     * Held and returned the same way as normalButton; either list is null if never set, so
     * consumers must check before iterating.
     */
    private List<OrderListItemButtonBean> moreButton;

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
     * Always returns 0, so every instance maps to the same view type and the row's orderType
     * fields play no part in view-type selection.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Html.fromHtml parses the entity markup and String.valueOf turns the resulting Spanned into
     * plain text; each call parses again and allocates a new String. It is static because it reads
     * no instance state.
     */
    public static String getYen(){
        return String.valueOf(Html.fromHtml("&yen"));
    }

}
