/*
 * Carries a position result to the page. It is mutable, so a component can fill it field by field.
 */
package com.lanvitor.android.webview.bean;

/**
 * 定位结果
 */
public class ResultGPSItem {

    private double latitude;
    private double longitude;
    private String address;

    /**
     * Leaves latitude and longitude at 0.0 and the address null until the setters fill them.
     */
    public ResultGPSItem() {
    }

    public ResultGPSItem(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
