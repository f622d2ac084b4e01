/*
 * Adds car and stock fields to the customer row it extends, so one search result can stand
 * wherever a CustomerBean is expected while also carrying its car. Every added field is a plain
 * property with a getter and setter and no checks. All are Strings except stock_type, an int that
 * reads 0 until set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;

/**
 * A row that the home page's search finds: the customer row's fields, and the car's.
 */
public class HomePageSearchBean extends CustomerBean {
    /**
     * Prices are kept as text, so sums or comparisons need parsing first; an unset price is null.
     */
    private String agree_price;
    /**
     * Ids such as car_id, pbid, pmid and psid are held as Strings, not numbers.
     */
    private String car_id;
    private String car_path;
    /**
     * Three separate color texts are kept (color, inter_color, out_color); nothing links them, so
     * each must be set on its own.
     */
    private String color;
    private String guide_price;
    private String inter_color;
    private String out_color;
    private String pbid;
    private String pm_name;
    private String pmid;
    private String port_seat;
    private String psid;
    /**
     * stock_age is text too, not a count.
     */
    private String stock_age;
    private String stock_name;
    private int stock_type;
    /**
     * This field is lower case vin, unlike the VIN field of OrderDetailsBean.CarInfoBean.
     */
    private String vin;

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

    public int getStock_type() {
        return stock_type;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
