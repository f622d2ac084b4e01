/*
 * Holds order-list query parameters as Strings, with a matching public key constant for each field
 * except hyfwType. obtain fills nine fields in one call. clearData and clearFiltrateData reset
 * fields to null before a new query and differ only in which fields they keep.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

public class OrderListRequestBean {
    /** 订单类型 */
    public static final String ORDER_TYPE = "orderType";
    /** 开始时间 */
    public static final String START_TIME = "startTime";
    /** 结束时间 */
    public static final String END_TIME = "endTime";
    /** 页码 */
    public static final String PAGE = "page";
    /** 系统用户id */
    public static final String SYSUID = "sysuid";
    /** 品牌id */
    public static final String PBID = "pbid";
    /** psid */
    public static final String PSID = "psid";
    /** 订单状态*/
    public static final String ORDER_STATUS = "orderStatus";
    /** 关键字 */
    public static final String KEY_WORD = "keyword";

    /** 订单类型 */
    private String orderType;
    /** 开始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;
    /** 页码 */
    private String page;
    /** 系统用户id */
    private String sysuid;
    /** 品牌id */
    private String pbid;
    /** psid */
    private String psid;
    /** 订单状态*/
    private String orderStatus;
    /** 关键字 */
    private String keyword;

    /**
     * Has no key constant and is not a parameter of obtain, so only setHyfwType sets it; both
     * reset methods clear it.
     */
    private String hyfwType;

    /**
     * Builds a fresh bean and stores each argument unchanged, nulls included, so callers pass null
     * for filters they do not use. hyfwType stays null.
     */
    public static OrderListRequestBean obtain(String orderType, String startTime, String endTime,
                                              String page, String sysuid, String pbid, String psid,
                                              String orderStatus, String keyword) {
        OrderListRequestBean bean = new OrderListRequestBean();
        bean.setEndTime(endTime);
        bean.setKeyword(keyword);
        bean.setOrderStatus(orderStatus);
        bean.setOrderType(orderType);
        bean.setPage(page);
        bean.setPbid(pbid);
        bean.setPsid(psid);
        bean.setStartTime(startTime);
        bean.setSysuid(sysuid);
        return bean;
    }

    public String getHyfwType() {
        return hyfwType;
    }

    public void setHyfwType(String hyfwType) {
        this.hyfwType = hyfwType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Sets every field to null except orderType, which takes the argument. For example,
     * clearData("2") leaves orderType as "2" and page as null, so page must be set again if the
     * next request needs one.
     */
    public void clearData(String orderType){
        setOrderType(orderType);
        setSysuid(null);
        setStartTime(null);
        setPsid(null);
        setPage(null);
        setPbid(null);
        setOrderStatus(null);
        setKeyword(null);
        setEndTime(null);
        setHyfwType(null);
    }

    /**清空筛选掉部分数据*/
    public void clearFiltrateData(){
        // Unlike clearData, this keeps orderType, page and orderStatus, so clearing the filters
        // keeps the current type, status and paging position.
        setSysuid(null);
        setStartTime(null);
        setPsid(null);
        setPbid(null);
        setKeyword(null);
        setEndTime(null);
        setHyfwType(null);
    }
}
