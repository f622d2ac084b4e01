/*
 * Parcelable wrapper around a single list of brands, so a whole brand tree can be sent as one
 * parcel. Each brand in turn writes its own series and models.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 单字母组成的品牌
 *
 */
public class RNBrandSignalFormat implements Parcelable {
    public List<RNBrand> items;

    public RNBrandSignalFormat(List<RNBrand> items) {
        this.items = items;
    }

    /**
     * Restores only the brand list, to match writeToParcel, which writes nothing else.
     */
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
        // Each brand is flattened through its own writeToParcel, so the parcel grows with the
        // whole tree beneath it.
        dest.writeTypedList(items);
    }
}
