/*
 * A shop as listed under a city: store holds its code and storeName the name shown; both stay null
 * until set.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * 门店: 编码与名称
 */
public class Shop {

    private String store;
    private String storeName;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
