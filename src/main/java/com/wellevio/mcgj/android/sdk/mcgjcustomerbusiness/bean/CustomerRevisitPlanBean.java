/*
 * Holds one order summary as an OrderInfoBean (car model, color, display time, order code and
 * price), a list of RevisitRecordBean entries, and a title and a url string. Every member only
 * stores or returns a field, with no parsing of times, prices or the url. Both nested classes are
 * Serializable because serializing this bean walks into orderInfo and into each revisitRecord
 * element.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerRevisitPlanBean implements Serializable {
    /**
     * orderInfo is a single object, not a list, and stays null until set, so callers must check it
     * before reading its fields.
     */
    private OrderInfoBean orderInfo;
    /**
     * The record list is null, not empty, until setRevisitRecord runs.
     */
    private List<RevisitRecordBean> revisitRecord;
    private String title;
    /**
     * The url is stored as plain text and is not parsed or validated here.
     */
    private String url;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<RevisitRecordBean> getRevisitRecord() {
        return revisitRecord;
    }

    public void setRevisitRecord(List<RevisitRecordBean> revisitRecord) {
        this.revisitRecord = revisitRecord;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class OrderInfoBean implements Serializable {
        private String carModel;
        private String color;
        /**
         * displayTime is kept exactly as given; no date parsing or formatting happens in this
         * class.
         */
        private String displayTime;
        private String orderCode;
        /**
         * The price is text, so no rounding or currency formatting is applied.
         */
        private String price;

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public static class RevisitRecordBean implements Serializable {
        private String content;
        /**
         * id, revisitCustom and revisitId are three separate ints; nothing here links them, and
         * each reads 0 when absent.
         */
        private int id;
        /**
         * revisit is text in this record but an int in CustomerEditBean, so a value can't move
         * between the two without conversion.
         */
        private String revisit;
        private int revisitCustom;
        private int revisitId;
        /**
         * revisitTime is stored as text and is not parsed into a date here.
         */
        private String revisitTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRevisit() {
            return revisit;
        }

        public void setRevisit(String revisit) {
            this.revisit = revisit;
        }

        public int getRevisitCustom() {
            return revisitCustom;
        }

        public void setRevisitCustom(int revisitCustom) {
            this.revisitCustom = revisitCustom;
        }

        public int getRevisitId() {
            return revisitId;
        }

        public void setRevisitId(int revisitId) {
            this.revisitId = revisitId;
        }

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }
    }
}
