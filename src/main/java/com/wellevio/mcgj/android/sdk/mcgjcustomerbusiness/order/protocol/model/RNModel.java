/*
 * Parcelable leaf of the brand tree that holds code, name and detail strings.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RNModel implements Parcelable {
    public String code;
    public String name;
    public String detail;

    /**
     * Writes code, name and detail in that order, and the parcel constructor reads them back in
     * the same order. Any new field must be added to both at matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.detail);
    }

    /**
     * Leaves all three strings null, for callers that fill in the fields afterwards.
     */
    public RNModel() {
    }

    protected RNModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.detail = in.readString();
    }

    /**
     * The series parcel constructor uses this to rebuild its model list.
     */
    public static final Creator<RNModel> CREATOR = new Creator<RNModel>() {
        @Override
        public RNModel createFromParcel(Parcel source) {
            return new RNModel(source);
        }

        @Override
        public RNModel[] newArray(int size) {
            return new RNModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
