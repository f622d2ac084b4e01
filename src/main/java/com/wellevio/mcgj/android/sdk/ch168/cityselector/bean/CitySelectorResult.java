/*
 * Carries the picked region between screens as a Parcelable: the province id and name, and the
 * city and county pairs when set. writeToParcel writes the six strings and the Parcel constructor
 * reads them back. The fixed order of those reads and writes is the only link between them.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The region picked in the region picker, handed back under the extra "result_param": the
 * province, and the city and county when the pick went that deep.
 */
public class CitySelectorResult implements Parcelable {
    private String provinceid;
    private String provinceName;
    private String cityid;
    private String cityName;
    /**
     * County id and name stay null when the pick stops at city or province level.
     */
    private String countyId;
    private String countyName;

    public CitySelectorResult() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. If the order changes
     * on one side only, values land in the wrong fields, for example a city name in cityid.
     */
    protected CitySelectorResult(Parcel in) {
        provinceid = in.readString();
        provinceName = in.readString();
        cityid = in.readString();
        cityName = in.readString();
        countyId = in.readString();
        countyName = in.readString();
    }

    /**
     * The platform finds this static CREATOR by reflection to rebuild the object from a Parcel. It
     * must stay public, static and named CREATOR.
     */
    public static final Creator<CitySelectorResult> CREATOR = new Creator<CitySelectorResult>() {
        @Override
        public CitySelectorResult createFromParcel(Parcel in) {
            return new CitySelectorResult(in);
        }

        @Override
        public CitySelectorResult[] newArray(int size) {
            return new CitySelectorResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null. So a province-only pick
        // keeps city and county null after the round trip.
        dest.writeString(provinceid);
        dest.writeString(provinceName);
        dest.writeString(cityid);
        dest.writeString(cityName);
        dest.writeString(countyId);
        dest.writeString(countyName);
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
