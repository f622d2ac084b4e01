/*
 * Describes one car color entry: an id, a type, an English code, a Chinese name, one extra string
 * field, an int index and a nested ColorValues, and it can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor handle these seven fields in the same order, and
 * CREATOR builds instances from that constructor. getExtValues never returns null, because it
 * creates and stores an empty ColorValues on first access.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarColorUserStatus implements Parcelable {

    private String id;
    private String type;
    /**
     * 颜色英文名
     */
    private String code;
    /**
     * 颜色中文名
     */
    private String name;
    private String field01;
    private int dindex;
    private ColorValues extValues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getField01() {
        return field01;
    }

    public void setField01(String field01) {
        this.field01 = field01;
    }

    public int getDindex() {
        return dindex;
    }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }

    public ColorValues getExtValues() {
        // The new instance is stored, not just returned, so callers can fill in the returned
        // object and later calls and parceling see the same object.
        if (extValues == null) {
            extValues = new ColorValues();
        }
        return extValues;
    }

    public void setExtValues(ColorValues extValues) {
        this.extValues = extValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.field01);
        dest.writeInt(this.dindex);
        // Writes the raw field rather than going through getExtValues, so if the getter was never
        // called this can be null and reads back as null.
        dest.writeParcelable(this.extValues, flags);
    }

    public CarColorUserStatus() {
    }

    protected CarColorUserStatus(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.field01 = in.readString();
        this.dindex = in.readInt();
        // Read order matches writeToParcel: five strings, then the int, then the nested
        // ColorValues.
        this.extValues = in.readParcelable(ColorValues.class.getClassLoader());
    }

    public static final Parcelable.Creator<CarColorUserStatus> CREATOR = new Parcelable.Creator<CarColorUserStatus>() {
        @Override
        public CarColorUserStatus createFromParcel(Parcel source) {
            return new CarColorUserStatus(source);
        }

        @Override
        public CarColorUserStatus[] newArray(int size) {
            return new CarColorUserStatus[size];
        }
    };
}
