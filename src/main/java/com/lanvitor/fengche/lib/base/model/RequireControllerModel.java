/*
 * Realm-persisted record of boolean switches, one per form input such as customer budget, brand
 * and series, VIN, follow-up visit and many assessment fields, keyed by a string id and tagged
 * with a shop code. A new instance has customer_budget and follow_visit set to true and every
 * other switch false, which is Java's default for boolean fields. Each switch is read through its
 * is-prefixed getter and changed through the matching setter, and the class carries no logic
 * beyond that.
 */
package com.lanvitor.fengche.lib.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RequireControllerModel extends RealmObject {

    //客户提车price	控制
    private boolean customer_budget;

    //客户品牌车系	控制
    private boolean customer_brandSeries;

    //客户意向车辆radio VIN码	控制
    private boolean car_vin;

    //客户意向车辆输入款控制
    private boolean assess_vin;

    //进店跟店回访控制
    private boolean follow_visit;

    //买车价格
    private boolean assess_buy_price;

    //车身颜色
    private boolean assess_color;

    //估价	控制
    private boolean assess_estimate_fix_price;

    //内饰颜色
    private boolean assess_interior_color;

    //钥匙
    private boolean assess_keys;

    //车牌号
    private boolean assess_plate_number;

    //生产日期
    private boolean assess_production_date;

    //remark	控制
    private boolean assess_remark;

    //卖家姓名	控制
    private boolean assess_seller_name;

    //卖家手机号
    private boolean assess_phone;

    /**
     * Realm enforces that id is unique among stored objects of this class and uses it to find an
     * existing record when one is updated.
     */
    @PrimaryKey
    private String id;
    /**
     * Not the key, so several records may share one shop code.
     */
    private String shopCode;

    /**
     * Realm model classes need a public no-argument constructor; these two defaults apply to new
     * unmanaged objects, while objects read back from Realm show their stored values.
     */
    public RequireControllerModel() {
        this.customer_budget = true;
        this.follow_visit = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * On a managed object Realm routes this getter to the stored data, so it must be read on the
     * thread that owns the open Realm instance.
     */
    public boolean isCustomer_budget() {
        return customer_budget;
    }

    /**
     * On a managed object this setter writes to the database and so must run inside a Realm write
     * transaction; on an unmanaged object it only changes the field.
     */
    public void setCustomer_budget(boolean customer_budget) {
        this.customer_budget = customer_budget;
    }

    public boolean isCustomer_brandSeries() {
        return customer_brandSeries;
    }

    public void setCustomer_brandSeries(boolean customer_brandSeries) {
        this.customer_brandSeries = customer_brandSeries;
    }

    public boolean isCar_vin() {
        return car_vin;
    }

    public void setCar_vin(boolean car_vin) {
        this.car_vin = car_vin;
    }

    public boolean isAssess_vin() {
        return assess_vin;
    }

    public void setAssess_vin(boolean assess_vin) {
        this.assess_vin = assess_vin;
    }

    public boolean isFollow_visit() {
        return follow_visit;
    }

    public void setFollow_visit(boolean follow_visit) {
        this.follow_visit = follow_visit;
    }

    public boolean isAssess_buy_price() {
        return assess_buy_price;
    }

    public void setAssess_buy_price(boolean assess_buy_price) {
        this.assess_buy_price = assess_buy_price;
    }

    public boolean isAssess_color() {
        return assess_color;
    }

    public void setAssess_color(boolean assess_color) {
        this.assess_color = assess_color;
    }

    public boolean isAssess_estimate_fix_price() {
        return assess_estimate_fix_price;
    }

    public void setAssess_estimate_fix_price(boolean assess_estimate_fix_price) {
        this.assess_estimate_fix_price = assess_estimate_fix_price;
    }

    public boolean isAssess_interior_color() {
        return assess_interior_color;
    }

    public void setAssess_interior_color(boolean assess_interior_color) {
        this.assess_interior_color = assess_interior_color;
    }

    public boolean isAssess_keys() {
        return assess_keys;
    }

    public void setAssess_keys(boolean assess_keys) {
        this.assess_keys = assess_keys;
    }

    public boolean isAssess_plate_number() {
        return assess_plate_number;
    }

    public void setAssess_plate_number(boolean assess_plate_number) {
        this.assess_plate_number = assess_plate_number;
    }

    public boolean isAssess_production_date() {
        return assess_production_date;
    }

    public void setAssess_production_date(boolean assess_production_date) {
        this.assess_production_date = assess_production_date;
    }

    public boolean isAssess_remark() {
        return assess_remark;
    }

    public void setAssess_remark(boolean assess_remark) {
        this.assess_remark = assess_remark;
    }

    public boolean isAssess_seller_name() {
        return assess_seller_name;
    }

    public void setAssess_seller_name(boolean assess_seller_name) {
        this.assess_seller_name = assess_seller_name;
    }

    public boolean isAssess_phone() {
        return assess_phone;
    }

    /**
     * Same pattern as the other setters: on a managed object it needs an open write transaction,
     * while on an unmanaged object the value is saved only when the object is copied into Realm.
     */
    public void setAssess_phone(boolean assess_phone) {
        this.assess_phone = assess_phone;
    }
}
