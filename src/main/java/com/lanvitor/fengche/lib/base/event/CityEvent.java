/*
 * Carries the picked city's code and name, the code of its province and that city's shops. Values
 * go in through plain setters and come back through getters; each field stays null until its
 * setter is called, so shops may be null rather than empty.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Shop;
import java.util.List;

/**
 * 选中了一个城市 (及其门店)
 */
public class CityEvent {

    private String code;
    private String name;
    private String provinceCode;
    private List<Shop> shops;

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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }
}
