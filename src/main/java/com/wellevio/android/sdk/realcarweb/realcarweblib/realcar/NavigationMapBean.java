/*
 * Holds a name, an int type, and a latitude and longitude kept as strings. Each setter returns
 * this, so a bean can be filled in one chained expression.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

public class NavigationMapBean {

    String name;
    int type;

    public String getName() {
        return name;
    }

    public NavigationMapBean setName(String name) {
        this.name = name;
        return this;
    }

    public int getType() {
        return type;
    }

    public NavigationMapBean setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Coordinates are stored as text; nothing here parses or checks them.
     */
    String lat;

    public String getLat() {
        return lat;
    }

    public NavigationMapBean setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public String getLng() {
        return lng;
    }

    public NavigationMapBean setLng(String lng) {
        this.lng = lng;
        return this;
    }

    String lng;
}
