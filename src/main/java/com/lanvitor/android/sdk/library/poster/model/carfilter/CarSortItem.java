package com.lanvitor.android.sdk.library.poster.model.carfilter;

/**
 * A choice of a car filter grid: the name shown, the code searched for, and for a colour its rgb.
 */
public class CarSortItem {
    private String name;
    private String code;
    private String rgb;

    public CarSortItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }
}
