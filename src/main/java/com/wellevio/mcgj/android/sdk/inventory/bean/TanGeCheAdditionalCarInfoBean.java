/*
 * Carries extra details for one car as a Serializable value, so a whole instance can travel in an
 * Intent extra or Bundle. It groups an int car id, display values for a car-parameters screen, and
 * province and city names and ids used when checking status. Each member is a plain field with a
 * getter and setter, and nothing is validated or derived. No serialVersionUID is declared, so the
 * JVM derives one from the class shape, and adding or renaming a field makes earlier serialized
 * forms fail to deserialize.
 */
package com.wellevio.mcgj.android.sdk.inventory.bean;

import java.io.Serializable;

/**
 * 弹个车附加车辆类
 */
public class TanGeCheAdditionalCarInfoBean implements Serializable {
    /**
     * The only primitive field: it reads 0 when never set, so callers cannot tell an unset id from
     * an id of 0.
     */
    private int carId;

    /**
     * 车辆参数界面的实体类
     */
    // 外部颜色
    private String external;
    // 内部颜色
    private String trim;
    /**
     * Like the colour and transfer fields, these are kept as raw strings with no parsing, so
     * whatever format the sender supplies is passed on unchanged.
     */
    private String standard;
    private String output;
    private String keyNum;
    private String loadNum;
    private String warrantyTime;
    // 过户次数
    private String course;

    /**
     * 检测弹个车状态传入的参数
     */
    //省份名称
    private String pName;
    //市名称
    private String cName;
    //省份ID
    private String pId;
    //市ID
    private String cId;


    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }


    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public String getWarrantyTime() {
        return warrantyTime;
    }

    public void setWarrantyTime(String warrantyTime) {
        this.warrantyTime = warrantyTime;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
