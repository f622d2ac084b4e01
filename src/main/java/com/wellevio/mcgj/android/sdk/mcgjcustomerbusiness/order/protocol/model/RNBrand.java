/*
 * Top level of a Parcelable brand, series and model tree: a brand has image, code and name strings
 * plus a list of series, and each series holds its models.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RNBrand implements Parcelable {
    public String img;
    public String code;
    public String name;
    public List<RNSeries> items;

    /**
     * Sets only code; img, name and items stay null until assigned.
     */
    public RNBrand(String code) {
        this.code = code;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so changing either order breaks
     * the round trip. The series list is rebuilt with the series creator.
     */
    protected RNBrand(Parcel in) {
        img = in.readString();
        code = in.readString();
        name = in.readString();
        items = in.createTypedArrayList(RNSeries.CREATOR);
    }

    public static final Creator<RNBrand> CREATOR = new Creator<RNBrand>() {
        @Override
        public RNBrand createFromParcel(Parcel in) {
            return new RNBrand(in);
        }

        @Override
        public RNBrand[] newArray(int size) {
            return new RNBrand[size];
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
        // For a null list, writeTypedList writes a length marker that createTypedArrayList reads
        // back as null, so a null list survives the round trip.
        dest.writeTypedList(items);
    }
}
