/*
 * Wraps a list of RNBrand entries so the whole brand list can travel in one Parcel; writeToParcel
 * writes it as a typed list and the Parcel constructor rebuilds it with the RNBrand creator, which
 * unparcels each brand's nested series too.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>描述：解析rn传过来的数据<p>
 */
public class RNBrandSignalFormat implements Parcelable {

    public List<RNBrand> items;

    /**
     * Keeps the given list reference as is, without copying it.
     */
    public RNBrandSignalFormat(List<RNBrand> items) {
        this.items = items;
    }

    protected RNBrandSignalFormat(Parcel in) {
        items = in.createTypedArrayList(RNBrand.CREATOR);
    }

    public static final Creator<RNBrandSignalFormat> CREATOR = new Creator<RNBrandSignalFormat>() {
        @Override
        public RNBrandSignalFormat createFromParcel(Parcel in) {
            return new RNBrandSignalFormat(in);
        }

        @Override
        public RNBrandSignalFormat[] newArray(int size) {
            return new RNBrandSignalFormat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
