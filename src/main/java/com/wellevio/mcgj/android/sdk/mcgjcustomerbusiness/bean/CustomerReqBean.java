/*
 * Builds a car model request from brand, series and model ids plus a model description.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

/**
 * @pbid 品牌ID
 * @psid 车系ID
 * @carModelDesc 车型名字
 * @mid 车型ID
 */
public class CustomerReqBean {

    private  String carModelDesc;
    private String pbid;
    private String psid;
    private String mid;


    public String getCarModelDesc() {
        return carModelDesc;
    }

    /**
     * Every setter returns this, so a request reads as one chain, e.g. new
     * CustomerReqBean().setPbid(a).setPsid(b).setMid(c). Unlike the other beans here, it is not
     * Serializable.
     */
    public CustomerReqBean setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
        return this;
    }

    public String getPbid() {
        return pbid;
    }

    public CustomerReqBean setPbid(String pbid) {
        this.pbid = pbid;
        return this;
    }

    public String getPsid() {
        return psid;
    }

    public CustomerReqBean setPsid(String psid) {
        this.psid = psid;
        return this;
    }

    public String getMid() {
        return mid;
    }

    public CustomerReqBean setMid(String mid) {
        this.mid = mid;
        return this;
    }
}
