/*
 * Carries one location as text: province, city and county codes, a combined latitude-longitude
 * string and a detailed address, each set through setters that return the same instance so calls
 * can be chained.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, so an instance can be written whole with
 * Java object serialization; no field is validated.
 */
public class RealCarLocationBean implements Serializable {
    /**
     * 省的code
     */
    private String provinceCode;

    /**
     * 市的code
     */
    private String cityCode;

    /**
     * 区的code
     */
    private String countyCode;

    /**
     * 经纬度
     */
    private String latLng;

    /**
     * 详细地址
     */
    private String detailAddress;

    public String getProvinceCode() {
        return provinceCode;
    }

    public RealCarLocationBean setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public RealCarLocationBean setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public RealCarLocationBean setCountyCode(String countyCode) {
        this.countyCode = countyCode;
        return this;
    }

    public String getLatLng() {
        return latLng;
    }

    /**
     * The coordinate pair is stored as one string, so splitting or parsing it is left to whoever
     * reads it.
     */
    public RealCarLocationBean setLatLng(String latLng) {
        this.latLng = latLng;
        return this;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public RealCarLocationBean setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }
}
