/*
 * Pair of color strings, a color value and a similar color, that can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor handle the two strings in the same order, and
 * CREATOR builds new instances from that constructor.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorValues implements Parcelable {

    private String color_value;
    private String similary_color;

    public String getColor_value() {
        return color_value;
    }

    public void setColor_value(String color_value) {
        this.color_value = color_value;
    }

    public String getSimilary_color() {
        return similary_color;
    }

    public void setSimilary_color(String similary_color) {
        this.similary_color = similary_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads color_value first and then similary_color; writing them in
        // another order would swap the two values on read.
        dest.writeString(this.color_value);
        dest.writeString(this.similary_color);
    }

    public ColorValues() {
    }

    protected ColorValues(Parcel in) {
        this.color_value = in.readString();
        this.similary_color = in.readString();
    }

    public static final Parcelable.Creator<ColorValues> CREATOR = new Parcelable.Creator<ColorValues>() {
        @Override
        public ColorValues createFromParcel(Parcel source) {
            return new ColorValues(source);
        }

        @Override
        public ColorValues[] newArray(int size) {
            return new ColorValues[size];
        }
    };
}
