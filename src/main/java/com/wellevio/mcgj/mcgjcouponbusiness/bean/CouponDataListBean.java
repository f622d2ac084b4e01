/*
 * Holds one row of the list inside CouponDataBean: a phone string, two time strings kept unparsed,
 * a status text and the is_checked int. Accessors store and return values unchanged, so unset
 * strings are null and is_checked is 0.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

public class CouponDataListBean {

    private String phone;
    private String receive_time;
    private String checked_time;
    private String checked_status_txt;
    private int is_checked;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getChecked_time() {
        return checked_time;
    }

    public void setChecked_time(String checked_time) {
        this.checked_time = checked_time;
    }

    public String getChecked_status_txt() {
        return checked_status_txt;
    }

    public void setChecked_status_txt(String checked_status_txt) {
        this.checked_status_txt = checked_status_txt;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }
}
