/*
 * Holds a picked code and name and carries them through a Parcel, so they can be put into an
 * Intent or a Bundle.
 */
package com.lanvitor.android.sdk.library.poster.model.carfilter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand, series or model picked in the car filter: its code and name.
 */
public class Brand implements Parcelable {
    private String code;
    private String name;

    public Brand() {
    }

    public Brand(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Reads code, then name, in the order writeToParcel writes them; changing only one of the two
     * orders swaps the values.
     */
    protected Brand(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel; newArray gives
     * an array of nulls of the given size.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
