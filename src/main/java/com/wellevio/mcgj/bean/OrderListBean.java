/*
 * Models the order list response: error and msg at the top level, a settable tag, and a DataBean
 * page. The page holds total, next page, the chooseSys, tgc and xls ints and a list of ListBean
 * orders. Each ListBean is one order row, and most of its fields are Strings that keep the
 * received text. Only the order id carries a Gson annotation, because its key cannot be a Java
 * name; the other fields rely on Gson's field naming setting, which by default uses the field name
 * as the key. The accessors store and return values with no checks and no required call order.
 */
package com.wellevio.mcgj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The order list answer of this copy: error and msg, and the data page (totals, next page, filter
 * switches and the orders). The tag is set by the screen: "common" when orders came, "none" if not.
 * The mcgjorderbusiness bean of this name answers another request, so this screen's answer is read here.
 */
public class OrderListBean implements Serializable {
    /**
     * An int code that holds 0 on a new instance; this class stores it without giving any value a
     * meaning.
     */
    private int error;
    private String msg;
    /**
     * Has a setter like the other fields, so it can be filled or overwritten after parsing;
     * nothing here restricts which text it holds.
     */
    private String tag;
    private DataBean data;
    public int getError() {
        return error;
    }
    public void setError(int error) {
        this.error = error;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int total;
        /**
         * An int, so an unset next page reads as 0 rather than null.
         */
        private int nextPage;
        /**
         * chooseSys, tgc and xls are plain ints stored as given; this class attaches no meaning to
         * any of their values.
         */
        private int chooseSys;
        private int tgc;
        private int xls;
        private List<ListBean> list;
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
        public int getNextPage() {
            return nextPage;
        }
        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }
        public int getChooseSys() {
            return chooseSys;
        }
        public void setChooseSys(int chooseSys) {
            this.chooseSys = chooseSys;
        }
        public int getTgc() {
            return tgc;
        }
        public void setTgc(int tgc) {
            this.tgc = tgc;
        }
        public int getXls() {
            return xls;
        }
        public void setXls(int xls) {
            this.xls = xls;
        }
        public List<ListBean> getList() {
            return list;
        }
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * A JSON key that starts with a digit, such as 168_orderId, is not a legal Java
             * identifier. The field therefore has a different name, and this annotation ties it to
             * the key. Renaming the field does not change which key it reads, but changing the
             * annotation's text stops the id from being filled.
             */
            @SerializedName("168_orderId")
            private String _$168_orderId;
            private int businessType;
            private String businessTypeStr;
            private String status;
            private String carModel;
            private String displayTime;
            private String color;
            /**
             * Upper-case field name: under default Gson naming the key must match this exact case,
             * and the accessors are getVIN and setVIN.
             */
            private String VIN;
            private String price;
            private String subPrice;
            private String sysName;
            /**
             * These snake-case names mean that, under default naming, each field matches its key
             * without an annotation; renaming one to camel case would stop it from being filled.
             */
            private String buyer_name;
            private String license_plate_amount_fens_format;
            private String detail_url;
            public int getBusinessType() {
                return businessType;
            }
            public void setBusinessType(int businessType) {
                this.businessType = businessType;
            }
            public String getBusinessTypeStr() {
                return businessTypeStr;
            }
            public void setBusinessTypeStr(String businessTypeStr) {
                this.businessTypeStr = businessTypeStr;
            }
            public String getStatus() {
                return status;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public String getCarModel() {
                return carModel;
            }
            public void setCarModel(String carModel) {
                this.carModel = carModel;
            }
            public String getDisplayTime() {
                return displayTime;
            }
            public void setDisplayTime(String displayTime) {
                this.displayTime = displayTime;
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
            public String getPrice() {
                return price;
            }
            public void setPrice(String price) {
                this.price = price;
            }
            public String getSubPrice() {
                return subPrice;
            }
            public void setSubPrice(String subPrice) {
                this.subPrice = subPrice;
            }
            public String getSysName() {
                return sysName;
            }
            public void setSysName(String sysName) {
                this.sysName = sysName;
            }
            public String getBuyer_name() {
                return buyer_name;
            }
            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }
            public String getLicense_plate_amount_fens_format() {
                return license_plate_amount_fens_format;
            }
            public void setLicense_plate_amount_fens_format(String license_plate_amount_fens_format) {
                this.license_plate_amount_fens_format = license_plate_amount_fens_format;
            }
            public String getDetail_url() {
                return detail_url;
            }
            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }
            /**
             * The accessors repeat the field's unusual name, and they are the only way code
             * outside this class can read or set the order id.
             */
            public String get_$168_orderId() {
                return _$168_orderId;
            }
            public void set_$168_orderId(String _$168_orderId) {
                this._$168_orderId = _$168_orderId;
            }
        }
    }
}
