/*
 * Models one series entry with image, code and name plus three boolean flags, and carries it
 * through an Android Parcel, either alone or nested inside an RNBrand's list.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>描述：车系<p>
 */
public class RNSeries implements Parcelable {

    public String img;

    public String code;

    public String name;

    public boolean last_section;

    public boolean first_row;

    public boolean selected;

    /**
     * Only the code is set; img and name start null and every flag false until assigned.
     */
    public RNSeries(String code) {
        this.code = code;
    }

    protected RNSeries(Parcel in) {
        img = in.readString();
        code = in.readString();
        name = in.readString();
        // The three flags are read as bytes in the order last_section, first_row, selected,
        // matching writeToParcel; any non-zero byte reads as true.
        last_section = in.readByte() != 0;
        first_row = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public static final Creator<RNSeries> CREATOR = new Creator<RNSeries>() {
        @Override
        public RNSeries createFromParcel(Parcel in) {
            return new RNSeries(in);
        }

        @Override
        public RNSeries[] newArray(int size) {
            return new RNSeries[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (last_section ? 1 : 0));
        dest.writeByte((byte) (first_row ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
