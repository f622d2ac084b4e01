/*
 * Collects order-list query criteria: ids and codes for brand, series and model, customer and sale
 * filters, a time range, paging and a keyword, plus display names for the chosen filters. Most
 * setters return this, so a request can be built in one chained expression, but setKeyword and
 * setIsSearch return void and end a chain. The bean is Serializable, so it can be put in an Intent
 * or Bundle to carry the current filter between screens. No setter checks or normalises its
 * argument, and nothing keeps the id, code and name fields for the same filter in step.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization includes orderTypeList, so the List passed to setOrderTypeList must itself be
 * serializable, which ArrayList is.
 */
public class OrderListReqBean implements Serializable {
    private String seriesId;//车系id
    private String brandId;//品牌id
    private String modelId;//车型id
    private String orderTypes;
    private String customerId;
    private String seriesCode;
    private String brandCode;
    private String modelCode;
    private String saleId;
    private String startTime;//开始订单时间
    private String endTime;//结束订单时间
    /**
     * Defaults to 0 and has no bounds check, so negative values pass through unchanged.
     */
    private int page;//分页页码
    /**
     * This is the only field with a non-zero initial value, so a fresh request asks for ten rows
     * unless setPageSize overrides it. Zero or negative values are accepted as given.
     */
    private int pageSize = 10;//分页每页索引条数
    private String keyword;//检索关键字
    private int isSearch;
    /**
     * Held independently of orderTypes, and stored by reference, so later edits to the caller's
     * list show up here.
     */
    private List<String> orderTypeList;
    /**
     * These Name fields keep text alongside the ids and codes above; nothing here derives one from
     * the other.
     */
    private String saleName;
    private String customerName;
    private String carName;
    private String startTimeName;
    private String endTimeName;
    private int seacherCount;//记录筛选列表的第几项
    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Returns this so calls chain; for example, new
     * OrderListReqBean().setBrandId(b).setSeriesId(s).setPage(1) yields one bean with all three
     * set.
     */
    public OrderListReqBean setSeriesId(String seriesId) {
        this.seriesId = seriesId;
        return this;
    }

    public String getBrandId() {
        return brandId;
    }

    public OrderListReqBean setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getModelId() {
        return modelId;
    }

    public OrderListReqBean setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public String getOrderTypes() {
        return orderTypes;
    }

    public OrderListReqBean setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public OrderListReqBean setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public OrderListReqBean setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
        return this;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public OrderListReqBean setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        return this;
    }

    public String getModelCode() {
        return modelCode;
    }

    public OrderListReqBean setModelCode(String modelCode) {
        this.modelCode = modelCode;
        return this;
    }

    public String getSaleId() {
        return saleId;
    }

    public OrderListReqBean setSaleId(String saleId) {
        this.saleId = saleId;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }

    public OrderListReqBean setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public OrderListReqBean setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public int getPage() {
        return page;
    }

    public OrderListReqBean setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public OrderListReqBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a setter chain and must be
     * called as its own statement.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIsSearch() {
        return isSearch;
    }

    public void setIsSearch(int isSearch) {
        this.isSearch = isSearch;
    }

    public List<String> getOrderTypeList() {
        return orderTypeList;
    }

    public OrderListReqBean setOrderTypeList(List<String> orderTypeList) {
        this.orderTypeList = orderTypeList;
        return this;
    }

    public String getSaleName() {
        return saleName;
    }

    public OrderListReqBean setSaleName(String saleName) {
        this.saleName = saleName;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public OrderListReqBean setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public OrderListReqBean setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getStartTimeName() {
        return startTimeName;
    }

    public OrderListReqBean setStartTimeName(String startTimeName) {
        this.startTimeName = startTimeName;
        return this;
    }

    public String getEndTimeName() {
        return endTimeName;
    }

    public OrderListReqBean setEndTimeName(String endTimeName) {
        this.endTimeName = endTimeName;
        return this;
    }
}
