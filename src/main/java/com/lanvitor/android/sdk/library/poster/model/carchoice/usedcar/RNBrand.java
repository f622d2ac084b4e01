/*
 * Models one brand entry with its logo, code, name and nested list of series, plus two boolean
 * flags, and carries it through an Android Parcel. The series list is written and read with the
 * RNSeries creator, so each nested series parcels itself in turn.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>描述：品牌<p>
 */
public class RNBrand implements Parcelable {

    /**
     * 品牌logo
     */
    public String img;

    /**
     * 品牌code
     */
    public String code;

    /**
     * 品牌名字
     */
    public String name;

    /**
     * 车系列表
     */
    public List<RNSeries> items;

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * 是否是第一行数据
     */
    public boolean first_row;

    public RNBrand(String code) {
        this.code = code;
    }

    protected RNBrand(Parcel in) {
        img = in.readString();
        code = in.readString();
        name = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel; a null items list
        // written there reads back as null here.
        items = in.createTypedArrayList(RNSeries.CREATOR);
        // The two flags follow the list in the same selected-then-first_row order as
        // writeToParcel, each read as a byte where non-zero means true.
        selected = in.readByte() != 0;
        first_row = in.readByte() != 0;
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
        dest.writeTypedList(items);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (first_row ? 1 : 0));
    }
}
