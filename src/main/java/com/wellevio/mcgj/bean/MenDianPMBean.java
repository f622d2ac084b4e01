/*
 * A serializable wrapper holding one list of DataBean entries. Each entry has name, price and mid,
 * all as strings.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The models of a series to pick from (DataBean: one model with its price).
 */
public class MenDianPMBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * price is text, so sorting or formatting it needs parsing, and the caller must handle a
         * null or non-numeric value. Nothing here checks it.
         */
        private String price;
        private String mid;
        public String getName() {
            return name;
        }
        public String getPrice() {
            return price;
        }
        public String getMid() {
            return mid;
        }
        public void setMid(String mid) {
            this.mid = mid;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setPrice(String price) {
            this.price = price;
        }
    }
}
