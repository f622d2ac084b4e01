/*
 * A Parcelable value object for a brand, series or model, so it can be passed between screens in
 * intents or bundles. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌、车系或车型: code, 名称, 分组标题, 首字母 c, 以及列表中用的索引字符
 */
public class Brand implements Parcelable {

    private String code;
    private String name;
    private String title;
    private String year;
    /**
     * c has no setter; it is filled only by the parcel constructor or by field-level
     * deserialisation such as Gson, and otherwise stays the zero char.
     */
    private char c;
    private char index;

    public Brand() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public char getC() {
        return c;
    }

    public char getIndex() {
        return index;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(year);
        // The chars go through the parcel as ints and the constructor casts them back, so every
        // char value round-trips unchanged.
        dest.writeInt(c);
        dest.writeInt(index);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same place in both methods.
     */
    protected Brand(Parcel in) {
        code = in.readString();
        name = in.readString();
        title = in.readString();
        year = in.readString();
        c = (char) in.readInt();
        index = (char) in.readInt();
    }

    /**
     * Parcel and Intent look up CREATOR by name to rebuild a Brand, so it must stay public static
     * final.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
