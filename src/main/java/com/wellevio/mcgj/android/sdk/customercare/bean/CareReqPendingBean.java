/*
 * Carries the query for both the pending and the processed care lists; CarePresenter sends the
 * same bean to waitCareList and to finishCareList after turning it into a map with fastjson.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareReqPendingBean {

    /**
     * select_type: 默认搜索条件类型
     */

    private String type;
    private String customerName;
    private String sex;
    private String customerId;
    private int page;
    /**
     * Defaults to 10; because ints are never null, page and pageSize are always sent, page as 0
     * unless set.
     */
    private int pageSize = 10;

    private String select_type;

    public String getSelect_type() {
        return select_type;
    }

    /**
     * This setter and those for page and pageSize return void, so a chain of the other setters
     * must end before them.
     */
    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public CareReqPendingBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public CareReqPendingBean setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public CareReqPendingBean setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public CareReqPendingBean setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
