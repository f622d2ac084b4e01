/*
 * Holds an address, a contact, a phone and a coordinate pair, all as strings, with setters that
 * return this so that one chained expression can fill an instance.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class BeiHuoInfoBean {

    private String address;
    private String contact;
    private String phone;
    /**
     * Coordinates are kept as text, so callers must parse them before any arithmetic; nothing here
     * checks their format or range.
     */
    private String longitude;
    private String latitude;

    public String getAddress() {
        return address;
    }

    /**
     * Each setter changes this instance and returns it, not a copy, so a chain of calls ends on
     * the same object.
     */
    public BeiHuoInfoBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public BeiHuoInfoBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public BeiHuoInfoBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public BeiHuoInfoBean setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public BeiHuoInfoBean setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }
}
