/*
 * Parcelable leaf of the brand, series and model tree, holding a code, a name and a detail string,
 * written and read back in that order.
 */
package com.wellevio.mcgj.lanvitor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RNModel implements Parcelable {
    public String code;
    public String name;
    public String detail;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.detail);
    }

    /**
     * The no-arg constructor leaves all three fields null, for callers that fill them in
     * afterwards.
     */
    public RNModel() {
    }

    /**
     * Must read in the same order that writeToParcel writes (code, name, detail); swapping any two
     * would swap those field values.
     */
    protected RNModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<RNModel> CREATOR = new Parcelable.Creator<RNModel>() {
        @Override
        public RNModel createFromParcel(Parcel source) {
            return new RNModel(source);
        }

        @Override
        public RNModel[] newArray(int size) {
            return new RNModel[size];
        }
    };
}
