/*
 * Holds one user's editable task targets and settings. These are group and edit flags, a user id,
 * virtual and aim values for customers, orders and cars, a sys string, and one focus flag per aim.
 * All members are plain fields with unchecked accessors, so ints default to 0 and booleans to
 * false.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

public class TaskSettingBean {

    /**
     * group_id, is_can_edit and is_group are ints, so flag-like values default to 0 and nothing
     * here limits them to 0 or 1.
     */
    private int group_id;
    private int is_can_edit;
    private int is_group;
    /**
     * sysuid is an int here, while TaskFinishedBean and TodayTaskBean keep sysuid as a String, so
     * moving ids between them needs conversion.
     */
    private int sysuid;
    private int cusVirtual;
    private int cusAim;
    /**
     * Accessor names copy the field names exactly, so the order and car values are reached through
     * getOrderVitual and getCarVitual.
     */
    private int orderVitual;
    private int orderAim;
    private int carVitual;
    private int carAim;
    private String sys;
    /**
     * The focus flags use is-prefixed getters and are not tied to their aim values here; setting
     * cusAim leaves cusAimFocus unchanged.
     */
    private boolean cusAimFocus;
    private boolean orderAimFocus;
    private boolean carAimFocus;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getIs_can_edit() {
        return is_can_edit;
    }

    public void setIs_can_edit(int is_can_edit) {
        this.is_can_edit = is_can_edit;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public boolean isCusAimFocus() {
        return cusAimFocus;
    }

    public void setCusAimFocus(boolean cusAimFocus) {
        this.cusAimFocus = cusAimFocus;
    }

    public boolean isOrderAimFocus() {
        return orderAimFocus;
    }

    public void setOrderAimFocus(boolean orderAimFocus) {
        this.orderAimFocus = orderAimFocus;
    }

    public boolean isCarAimFocus() {
        return carAimFocus;
    }

    public void setCarAimFocus(boolean carAimFocus) {
        this.carAimFocus = carAimFocus;
    }

    public int getSysuid() {
        return sysuid;
    }

    public void setSysuid(int sysuid) {
        this.sysuid = sysuid;
    }

    public int getCusVirtual() {
        return cusVirtual;
    }

    public void setCusVirtual(int cusVirtual) {
        this.cusVirtual = cusVirtual;
    }

    public int getCusAim() {
        return cusAim;
    }

    public void setCusAim(int cusAim) {
        this.cusAim = cusAim;
    }

    public int getOrderVitual() {
        return orderVitual;
    }

    public void setOrderVitual(int orderVitual) {
        this.orderVitual = orderVitual;
    }

    public int getOrderAim() {
        return orderAim;
    }

    public void setOrderAim(int orderAim) {
        this.orderAim = orderAim;
    }

    public int getCarVitual() {
        return carVitual;
    }

    public void setCarVitual(int carVitual) {
        this.carVitual = carVitual;
    }

    public int getCarAim() {
        return carAim;
    }

    public void setCarAim(int carAim) {
        this.carAim = carAim;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }
}
