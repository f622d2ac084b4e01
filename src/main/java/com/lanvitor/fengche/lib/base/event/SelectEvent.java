/*
 * Holds up to three Brand values (a brand, a series and a model), each set separately and each
 * null until set, and can travel through an Android Parcel. writeToParcel writes the three in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR wraps that
 * constructor for the platform.
 */
package com.lanvitor.fengche.lib.base.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.fengche.lib.base.model.Brand;

public class SelectEvent implements Parcelable {

    private Brand mBrand;
    private Brand series;
    private Brand model;

    public SelectEvent() {
    }

    public Brand getBrand() {
        return mBrand;
    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

    public Brand getSeries() {
        return series;
    }

    public void setSeries(Brand series) {
        this.series = series;
    }

    public Brand getModel() {
        return model;
    }

    public void setModel(Brand model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as brand, series, model; the Parcel constructor must read in exactly this order
        // or values land in the wrong field.
        dest.writeParcelable(this.mBrand, flags);
        dest.writeParcelable(this.series, flags);
        dest.writeParcelable(this.model, flags);
    }

    protected SelectEvent(Parcel in) {
        // Brand's class loader is passed so each nested Parcelable can be rebuilt; a field that
        // was null when written reads back as null.
        this.mBrand = in.readParcelable(Brand.class.getClassLoader());
        this.series = in.readParcelable(Brand.class.getClassLoader());
        this.model = in.readParcelable(Brand.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectEvent> CREATOR = new Parcelable.Creator<SelectEvent>() {
        @Override
        public SelectEvent createFromParcel(Parcel source) {
            return new SelectEvent(source);
        }

        @Override
        public SelectEvent[] newArray(int size) {
            return new SelectEvent[size];
        }
    };
}
