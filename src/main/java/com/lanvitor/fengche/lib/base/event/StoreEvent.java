/*
 * Carries the picked store's code and name together with the codes of its city and province, which
 * lets a receiver fill the whole location from one event. All four fields are plain strings that
 * stay null until set.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * 选中了一个门店
 */
public class StoreEvent {

    private String code;
    private String name;
    private String cityCode;
    private String provinceCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
