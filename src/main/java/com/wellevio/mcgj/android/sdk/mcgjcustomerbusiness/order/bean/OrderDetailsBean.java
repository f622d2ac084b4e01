/*
 * Holds the details of one order as plain data: the car's model, color and VIN, lists of
 * name/value rows, image links, the order id, title texts and int flags. Each field has a plain
 * getter and setter with no checks, so any field is null or zero until it is set. The class and
 * its three nested types all implement Serializable. Java serialization needs this of every object
 * the bean reaches, so the whole tree can be written out together.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsBean implements Serializable {
    private CarInfoBean carInfo;
    private List<OrderInfoBean> cusInfo;
    private List<ImgBean> img;
    /**
     * isCanDel, isEdit, requestApiType and titleType are ints whose values no code here
     * interprets; an unset one reads as 0.
     */
    private int isCanDel;
    private int isEdit;
    /**
     * left, right and title are free texts with no checks and are null when unset.
     */
    private String left;
    private int orderId;
    private List<OrderInfoBean> orderInfo;
    private int requestApiType;
    private String right;
    private String title;
    private int titleType;

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public List<OrderInfoBean> getCusInfo() {
        return cusInfo;
    }

    /**
     * The setter keeps the caller's list object, not a copy, so later changes to that list show
     * through getCusInfo. The other list setters do the same.
     */
    public void setCusInfo(List<OrderInfoBean> cusInfo) {
        this.cusInfo = cusInfo;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public int getIsCanDel() {
        return isCanDel;
    }

    public void setIsCanDel(int isCanDel) {
        this.isCanDel = isCanDel;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public List<OrderInfoBean> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<OrderInfoBean> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getRequestApiType() {
        return requestApiType;
    }

    public void setRequestApiType(int requestApiType) {
        this.requestApiType = requestApiType;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public static class CarInfoBean implements Serializable {
        private String carModel;
        private String color;
        /**
         * The field name is upper case and is read and written through getVIN and setVIN.
         */
        private String VIN;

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

        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }
    }

    public static class ImgBean implements Serializable {
        private String url;
        /**
         * Each image holds a second link beside url; nothing here relates the two.
         */
        private String url2;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }
    }

    /**
     * One name/value row with a remark. Here color is an int, unlike the String color of
     * CarInfoBean.
     */
    public static class OrderInfoBean implements Serializable {
        private int color;
        private String name;
        private String remark;
        private String value;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
