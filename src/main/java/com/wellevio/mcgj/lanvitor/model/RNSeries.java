/*
 * Parcelable middle level of the brand, series and model tree, holding an image, a code, a name
 * and a list of RNModel, parcelled in that order.
 */
package com.wellevio.mcgj.lanvitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RNSeries implements Parcelable {
    public String img;
    public String code;
    public String name;
    public List<RNModel> items;

    /**
     * Sets only the code; img, name and items start as null.
     */
    public RNSeries(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.items);
    }

    /**
     * The read order mirrors writeToParcel (img, code, name, items); the list is rebuilt with
     * RNModel.CREATOR, and a null list stays null.
     */
    protected RNSeries(Parcel in) {
        this.img = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.items = in.createTypedArrayList(RNModel.CREATOR);
    }

    public static final Parcelable.Creator<RNSeries> CREATOR = new Parcelable.Creator<RNSeries>() {
        @Override
        public RNSeries createFromParcel(Parcel source) {
            return new RNSeries(source);
        }

        @Override
        public RNSeries[] newArray(int size) {
            return new RNSeries[size];
        }
    };
}
