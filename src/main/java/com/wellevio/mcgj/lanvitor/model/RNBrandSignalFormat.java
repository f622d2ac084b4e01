/*
 * Wraps a list of RNBrand so that the whole brand, series and model tree can travel as one
 * Parcelable, for example in an Intent extra or a Bundle.
 */
package com.wellevio.mcgj.lanvitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RNBrandSignalFormat implements Parcelable {
    public List<RNBrand> items;

    public RNBrandSignalFormat(List<RNBrand> items) {
        // Stores the caller's list reference, so later changes to that list show through this
        // object until it is parcelled.
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    protected RNBrandSignalFormat(Parcel in) {
        // Rebuilds each brand with RNBrand.CREATOR; a null list written earlier is read back as
        // null.
        this.items = in.createTypedArrayList(RNBrand.CREATOR);
    }

    public static final Parcelable.Creator<RNBrandSignalFormat> CREATOR = new Parcelable.Creator<RNBrandSignalFormat>() {
        @Override
        public RNBrandSignalFormat createFromParcel(Parcel source) {
            return new RNBrandSignalFormat(source);
        }

        @Override
        public RNBrandSignalFormat[] newArray(int size) {
            return new RNBrandSignalFormat[size];
        }
    };
}
