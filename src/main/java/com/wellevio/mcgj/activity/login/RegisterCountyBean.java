/*
 * Carries one county row as four string fields, each with a plain getter and setter and no checks,
 * so any of them may be null until set. county and county2 are kept apart so the name shown in the
 * list can differ from the name handed back.
 */
package com.wellevio.mcgj.activity.login;

/**
 * 区县列表项（common/county 接口 "l" 数组的一项）
 */
public class RegisterCountyBean {

    private String provinceid;
    private String countyid;
    /** 列表中显示的区县名 */
    private String county;
    /** 选中后带回的地址名 */
    private String county2;

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty2() {
        return county2;
    }

    public void setCounty2(String county2) {
        this.county2 = county2;
    }
}
