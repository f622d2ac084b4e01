/*
 * Builds the request for CarePresenter.markCare, which turns it into a parameter map through
 * fastjson, so each non-null property becomes a key named after its getter, such as care_id or
 * motion_type. Every setter returns this, so a request can be built in one chained expression.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareMarkReqBean {

    private String care_id;
    private String phone;
    private String type;
    /**
     * CarePresenter compares this with "4" as text: only that value shows a loading dialog and
     * reports errors, while null or any other value runs silently.
     */
    private String motion_type;
    private String cus_id;
    private String extend_text;

    public String getCare_id() {
        return care_id;
    }

    public CareMarkReqBean setCare_id(String care_id) {
        this.care_id = care_id;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CareMarkReqBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getType() {
        return type;
    }

    public CareMarkReqBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getMotion_type() {
        return motion_type;
    }

    public CareMarkReqBean setMotion_type(String motion_type) {
        this.motion_type = motion_type;
        return this;
    }

    public String getCus_id() {
        return cus_id;
    }

    public CareMarkReqBean setCus_id(String cus_id) {
        this.cus_id = cus_id;
        return this;
    }

    public String getExtend_text() {
        return extend_text;
    }

    public CareMarkReqBean setExtend_text(String extend_text) {
        this.extend_text = extend_text;
        return this;
    }
}
