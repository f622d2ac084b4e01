/*
 * Builds the request for CarePresenter.getCareMessage, which flattens it into a parameter map with
 * fastjson, leaving out properties that are still null. Keys follow the getter names as written,
 * so customerName and customerId go out in camel case while extend_text keeps its underscore.
 * Setters return this so calls can be chained.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareReqMessageBean {

    private String type;
    private String customerName;
    private String sex;
    private String extend_text;
    private String customerId;
    private String phone;
    /**
     * Sent along as a nested object in the map, and also handed back unchanged to the view's
     * messageList, so the view still holds the mark request once the messages arrive.
     */
    private CareMarkReqBean markReqBean;

    public CareReqMessageBean() {
    }

    public String getExtend_text() {
        return extend_text;
    }

    public CareReqMessageBean setExtend_text(String extend_text) {
        this.extend_text = extend_text;
        return this;
    }

    public CareMarkReqBean getMarkReqBean() {
        return markReqBean;
    }

    public CareReqMessageBean setMarkReqBean(CareMarkReqBean markReqBean) {
        this.markReqBean = markReqBean;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CareReqMessageBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getType() {
        return type;
    }

    public CareReqMessageBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public CareReqMessageBean setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public CareReqMessageBean setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public CareReqMessageBean setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
