/*
 * Parcelable brand node holding an image, a code, a name and a list of RNSeries. It is the top
 * level of the brand, series and model tree. Each level writes its strings and then its child
 * list, and reads them back in the same order.
 */
package com.wellevio.mcgj.lanvitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RNBrand implements Parcelable {
    public String img;
    public String code;
    public String name;
    public List<RNSeries> items;


    /**
     * Sets only the code; img, name and items stay null until they are assigned.
     */
    public RNBrand(String code) {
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
     * Reads must follow writeToParcel's order exactly (img, code, name, items), or the fields end
     * up shifted.
     */
    protected RNBrand(Parcel in) {
        this.img = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.items = in.createTypedArrayList(RNSeries.CREATOR);
    }

    public static final Parcelable.Creator<RNBrand> CREATOR = new Parcelable.Creator<RNBrand>() {
        @Override
        public RNBrand createFromParcel(Parcel source) {
            return new RNBrand(source);
        }

        @Override
        public RNBrand[] newArray(int size) {
            return new RNBrand[size];
        }
    };
}
