/*
 * Parcelable middle level of the brand tree: a series has image, code and name strings and a list
 * of models, and sits in a brand's list.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RNSeries implements Parcelable {
    public String img;
    public String code;
    public String name;
    public List<RNModel> items;

    /**
     * Only code is set; the other fields stay null.
     */
    public RNSeries(String code) {
        this.code = code;
    }

    /**
     * Follows writeToParcel's order: img, code, name, then the model list.
     */
    protected RNSeries(Parcel in) {
        img = in.readString();
        code = in.readString();
        name = in.readString();
        items = in.createTypedArrayList(RNModel.CREATOR);
    }

    /**
     * The brand parcel constructor uses this to rebuild its list of series.
     */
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
        dest.writeTypedList(items);
    }
}
