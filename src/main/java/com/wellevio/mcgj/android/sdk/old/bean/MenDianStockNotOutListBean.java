/*
 * Serializable bean for a paged vehicle stock list response. It holds an outer code and row tag, a
 * DataBean with paging fields and a total, and a list of ListBean rows, each holding one vehicle's
 * prices, colours, stock fields and links. Gson fills it by field name, so the snake_case field
 * names must match the JSON keys exactly. Renaming a field without a SerializedName annotation
 * breaks the mapping.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存车辆列表接口的数据：分页信息与车辆列表
 */
public class MenDianStockNotOutListBean implements Serializable {
    /**
     * Declared as int, so a missing code reads as 0, and non-numeric text fails Gson parsing.
     */
    private int code;
    /**
     * 列表行的类型："common" 为车辆行，"none" 为无数据行
     */
    private String tag;
    /**
     * Null when the JSON has no data object, so check it before reading the paging fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    /**
     * Static nested class, so Gson can create it without an outer instance. Every nested level is
     * Serializable, so the whole tree can go through Java serialization, for example in a Bundle
     * extra.
     */
    public static class DataBean implements Serializable {
        /**
         * curPage and nextPage are ints, so a missing page number defaults to 0.
         */
        private int curPage;
        private int nextPage;
        /**
         * Kept as a String, so a numeric total arrives as its text, for example 25 becomes "25".
         * Parse it before doing arithmetic.
         */
        private String total;
        /**
         * Held as raw text; no date conversion is done here.
         */
        private String lastTime;
        /**
         * Null rather than empty when info is missing, so check it before iterating.
         */
        private List<ListBean> info;

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public List<ListBean> getInfo() {
            return info;
        }

        public void setInfo(List<ListBean> info) {
            this.info = info;
        }

        /**
         * One vehicle row. Every field except isUpshelf is a String, so prices and stock age
         * arrive as text and need parsing before any comparison or arithmetic.
         */
        public static class ListBean implements Serializable {
            /**
             * The only numeric field in the row; an absent value gives 0.
             */
            private int isUpshelf;
            /**
             * agree_price and guide_price are text, for example 12.5 arrives as "12.5", and an
             * absent key leaves null.
             */
            private String agree_price;
            private String car_id;
            private String car_path;
            private String color;
            private String guide_price;
            private String inter_color;
            private String out_color;
            private String pbid;
            private String pm_name;
            private String pmid;
            private String port_seat;
            private String psid;
            private String stock_age;
            private String stock_name;
            private String stock_type;
            private String vin;
            /**
             * Declared last but its accessors come first. Gson maps by field name, so neither
             * order matters.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIsUpshelf() {
                return isUpshelf;
            }

            public void setIsUpshelf(int isUpshelf) {
                this.isUpshelf = isUpshelf;
            }

            /**
             * Accessor names copy the snake_case fields, so bean-property tools see the property
             * agree_price, not agreePrice. The same holds for the other underscored fields.
             */
            public String getAgree_price() {
                return agree_price;
            }

            public void setAgree_price(String agree_price) {
                this.agree_price = agree_price;
            }

            public String getCar_id() {
                return car_id;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            public String getCar_path() {
                return car_path;
            }

            public void setCar_path(String car_path) {
                this.car_path = car_path;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public void setGuide_price(String guide_price) {
                this.guide_price = guide_price;
            }

            public String getInter_color() {
                return inter_color;
            }

            public void setInter_color(String inter_color) {
                this.inter_color = inter_color;
            }

            public String getOut_color() {
                return out_color;
            }

            public void setOut_color(String out_color) {
                this.out_color = out_color;
            }

            public String getPbid() {
                return pbid;
            }

            public void setPbid(String pbid) {
                this.pbid = pbid;
            }

            public String getPm_name() {
                return pm_name;
            }

            public void setPm_name(String pm_name) {
                this.pm_name = pm_name;
            }

            public String getPmid() {
                return pmid;
            }

            public void setPmid(String pmid) {
                this.pmid = pmid;
            }

            public String getPort_seat() {
                return port_seat;
            }

            public void setPort_seat(String port_seat) {
                this.port_seat = port_seat;
            }

            public String getPsid() {
                return psid;
            }

            public void setPsid(String psid) {
                this.psid = psid;
            }

            public String getStock_age() {
                return stock_age;
            }

            public void setStock_age(String stock_age) {
                this.stock_age = stock_age;
            }

            public String getStock_name() {
                return stock_name;
            }

            public void setStock_name(String stock_name) {
                this.stock_name = stock_name;
            }

            public String getStock_type() {
                return stock_type;
            }

            public void setStock_type(String stock_type) {
                this.stock_type = stock_type;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

        }
    }
}
