/*
 * Holds three setting values as strings, with setters that return this so one chained expression
 * can fill them; since every value is text, a check for a switched-off setting compares a string
 * such as "0", not a number.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

public class CareReqSettingBean {

    private String birth_set;//生日设置，0关闭
    private String first_maintenance;//首保，0（关闭），保养天数
    private String over_insurance_set;

    public String getBirth_set() {
        return birth_set;
    }

    public CareReqSettingBean setBirth_set(String birth_set) {
        this.birth_set = birth_set;
        return this;
    }

    public String getFirst_maintenance() {
        return first_maintenance;
    }

    public CareReqSettingBean setFirst_maintenance(String first_maintenance) {
        this.first_maintenance = first_maintenance;
        return this;
    }

    public String getOver_insurance_set() {
        return over_insurance_set;
    }

    public CareReqSettingBean setOver_insurance_set(String over_insurance_set) {
        this.over_insurance_set = over_insurance_set;
        return this;
    }
}
