/*
 * Plain mutable holder for an access id, three group strings (default, insurance and financial)
 * and a customer name, with void setters that do no checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase.bean;

public class McgjKfBean {
    /**
     * Field names keep their underscores, and the getter and setter names repeat them. Every field
     * starts null.
     */
    private String access_id;
    private String group_default;
    private String group_insurance;
    private String group_financial;
    private String customer_name;

    public String getAccess_id() {
        return access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public String getGroup_default() {
        return group_default;
    }

    public void setGroup_default(String group_default) {
        this.group_default = group_default;
    }

    public String getGroup_insurance() {
        return group_insurance;
    }

    public void setGroup_insurance(String group_insurance) {
        this.group_insurance = group_insurance;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getGroup_financial() {
        return group_financial;
    }

    public void setGroup_financial(String group_financial) {
        this.group_financial = group_financial;
    }

}
