/*
 * Carries the detail of one clue as a flat set of values: role, isAllot and saleName, the
 * customer's name, sex and phone, the source type and clue type, the wanted car model and the clue
 * source. Each field has one getter and one setter with no checks, so nulls and any values pass
 * through unchanged.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One clue's detail: the customer, the car wanted, where the clue came from.
 */
public class NewClueDetailBean implements Serializable {
    private int role;
    /**
     * Kept as a String, not a boolean, so testing it means a text comparison, and it can be null.
     */
    private String isAllot;
    private String saleName;
    private String name;
    private String sex;
    private String sourceType;
    /**
     * clueType is an int while sourceType above is a String, so on a new instance one holds 0 and
     * the other null.
     */
    private int clueType;
    private String wantCarModel;
    private String phone;
    private String clueSource;
    public int getRole() {
        return role;
    }
    public String getIsAllot() {
        return isAllot;
    }
    public String getSaleName() {
        return saleName;
    }
    public String getName() {
        return name;
    }
    public String getSex() {
        return sex;
    }
    public String getSourceType() {
        return sourceType;
    }
    public int getClueType() {
        return clueType;
    }
    public String getWantCarModel() {
        return wantCarModel;
    }
    public String getPhone() {
        return phone;
    }
    public String getClueSource() {
        return clueSource;
    }
    public void setRole(int role) {
        this.role = role;
    }
    public void setIsAllot(String isAllot) {
        this.isAllot = isAllot;
    }
    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public void setClueType(int clueType) {
        this.clueType = clueType;
    }
    public void setWantCarModel(String wantCarModel) {
        this.wantCarModel = wantCarModel;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setClueSource(String clueSource) {
        this.clueSource = clueSource;
    }
}
