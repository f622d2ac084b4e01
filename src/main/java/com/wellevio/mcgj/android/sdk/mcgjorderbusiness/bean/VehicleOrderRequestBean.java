/*
 * Carries the filters of a vehicle order request as plain serializable fields: a time range, order
 * type, page, status, staff uid and a statistics flag.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;

public class VehicleOrderRequestBean implements Serializable {
    private String endTime;
    private String orderType;
    /**
     * A String, so a page number travels as text and stays null until set.
     */
    private String page;
    private String startTime;
    /**
     * Defaults to false until setStatistics is called.
     */
    private boolean statistics;
    private String status;
    private String sysuid;

    /**
     * isStatistics and getStatistics read the same field. Under the JavaBeans rules, the is-form
     * is the reader used for a boolean property.
     */
    public boolean isStatistics() {
        return statistics;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean getStatistics() {
        return statistics;
    }

    public void setStatistics(boolean statistics) {
        this.statistics = statistics;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }
}
