/*
 * One city as the city-and-shop call returns it: its name and code plus its shops. Each field
 * stays null until set, so shops may be null rather than an empty list.
 */
package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * 一个城市及其门店
 */
public class CityAndShops {

    private String city;
    private String cityCode;
    private List<Shop> shops;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }
}
