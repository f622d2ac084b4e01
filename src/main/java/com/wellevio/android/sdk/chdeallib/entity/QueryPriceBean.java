/*
 * Holds an origin and a destination, each described by a name plus center, id and pid strings.
 * Unlike most beans here it has a setter for every field, so a caller can build or adjust a query
 * field by field, and any field left unset stays null.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class QueryPriceBean implements Serializable {
    /**
     * The four destination fields and the four origin fields are independent: setting
     * destinationId does not touch destination, destinationCenter or destinationPid, so callers
     * have to keep them consistent.
     */
    private String destination;
    private String destinationCenter;
    private String destinationId;
    private String destinationPid;
    private String origin;
    private String originCenter;
    private String originId;
    private String originPid;

    public String getDestination() {
        return destination;
    }

    public String getDestinationCenter() {
        return destinationCenter;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getDestinationPid() {
        return destinationPid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginCenter() {
        return originCenter;
    }

    public String getOriginId() {
        return originId;
    }

    public String getOriginPid() {
        return originPid;
    }

    /**
     * Plain assignment with no checks; null or empty strings are stored as given.
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationPid(String destinationPid) {
        this.destinationPid = destinationPid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginCenter(String originCenter) {
        this.originCenter = originCenter;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginPid(String originPid) {
        this.originPid = originPid;
    }
}
