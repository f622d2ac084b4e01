/*
 * Serializable record of one shipment's logistics details, read through getters. It holds text
 * fields, two int status codes, and coordinates for the origin, the destination, the current
 * position and a further position pair, all kept as strings. Only the origin and destination
 * latitude and longitude can be changed through this class; every other field has no setter here.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the default one is computed from the class's shape.
     * Adding or removing fields changes it, and older serialised copies then fail to read.
     */
    private String addr;
    private String arriveTime;
    private String contactPhone;
    private String destination;
    private String destinationCoordinate;
    /**
     * Coordinates are strings, so parsing them, and handling null, empty or malformed text, falls
     * to the caller.
     */
    private String destinationLatitude;
    private String destinationLongitude;
    /**
     * An unset status reads as 0, which cannot be told apart from a status actually given as 0.
     */
    private int logisticsStatus;
    private String logisticsText;
    private String nowLatitude;
    private String nowLongitude;
    private String originCoordinate;
    private String originLatitude;
    private String originLongitude;
    private String positionLatitude;
    private String positionLongitude;
    private int putcarStatus;
    private String realStatus_name;
    private String receiver;
    private String receiverPhone;
    private String startTime;

    /**
     * Getters return fields as stored, with no defaults, so string getters may return null.
     */
    public String getAddr() {
        return addr;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCoordinate() {
        return destinationCoordinate;
    }

    public String getDestinationLatitude() {
        return destinationLatitude;
    }

    public String getDestinationLongitude() {
        return destinationLongitude;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLogisticsText() {
        return logisticsText;
    }

    public String getNowLatitude() {
        return nowLatitude;
    }

    public String getNowLongitude() {
        return nowLongitude;
    }

    public String getOriginCoordinate() {
        return originCoordinate;
    }

    public String getOriginLatitude() {
        return originLatitude;
    }

    public String getOriginLongitude() {
        return originLongitude;
    }

    public String getPositionLatitude() {
        return positionLatitude;
    }

    public String getPositionLongitude() {
        return positionLongitude;
    }

    public int getPutcarStatus() {
        return putcarStatus;
    }

    public String getRealStatus_name() {
        return realStatus_name;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Nothing checks that the text is numeric or that a latitude and longitude set here belong to
     * the same place.
     */
    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public void setOriginLatitude(String originLatitude) {
        this.originLatitude = originLatitude;
    }

    public void setOriginLongitude(String originLongitude) {
        this.originLongitude = originLongitude;
    }
}
