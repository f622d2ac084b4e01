/*
 * Read-only contact record of address, contact, phone, latitude and longitude, all held as
 * strings, so callers must parse the coordinates before any numeric use and must handle null.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class BeiHuoBean implements Serializable {
    private String address;
    private String contact;
    private String latitude;
    private String longitude;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }
}
