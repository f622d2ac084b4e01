/*
 * Holds the new-car query (price range, vehicle type, brand code, keyword) and carries it through
 * an Android Parcel. The no-arg constructor leaves all four fields as empty strings.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.newcar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p>描述：新车查询条件<p>
 */
public class NewCarSearch implements Parcelable {
    /**
     * 价格区间
     */
    public String priceRange = "";

    /**
     * 车型code
     */
    public String vehicleType = "";

    /**
     * 品牌
     */
    public String brandCode = "";

    /**
     * 关键字
     */
    public String keyWord = "";

    public NewCarSearch() {
    }

    /**
     * Reads keyWord, brandCode, vehicleType, priceRange in exactly the order writeToParcel writes
     * them; reordering either side would swap field values.
     */
    protected NewCarSearch(Parcel in) {
        keyWord = in.readString();
        brandCode = in.readString();
        vehicleType = in.readString();
        priceRange = in.readString();
    }

    public static final Creator<NewCarSearch> CREATOR = new Creator<NewCarSearch>() {
        @Override
        public NewCarSearch createFromParcel(Parcel in) {
            return new NewCarSearch(in);
        }

        @Override
        public NewCarSearch[] newArray(int size) {
            return new NewCarSearch[size];
        }
    };

    public boolean isSelectBrandInfo() {
        return !TextUtils.isEmpty(brandCode);
    }

    /**
     * Returns B when a brand code is set and A otherwise; TextUtils.isEmpty treats both null and
     * an empty string as unset, so either gives A.
     */
    public String getCarListShareScene() {
        if (isSelectBrandInfo()) {
            return "B";
        }
        return "A";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyWord);
        dest.writeString(brandCode);
        dest.writeString(vehicleType);
        dest.writeString(priceRange);
    }
}
