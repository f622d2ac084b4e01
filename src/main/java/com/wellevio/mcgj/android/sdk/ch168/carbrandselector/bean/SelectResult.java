package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean;

import android.os.Parcel;

/**
 * The selector's "select_result": the same picked brand, series and model (ids, names, codes) as
 * the shared car brand selector result, so readers of either type can take it.
 */
public class SelectResult extends com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult {

    public SelectResult() {
    }

    protected SelectResult(Parcel in) {
        super(in);
    }

    public static final Creator<SelectResult> CREATOR = new Creator<SelectResult>() {
        @Override
        public SelectResult createFromParcel(Parcel in) {
            return new SelectResult(in);
        }

        @Override
        public SelectResult[] newArray(int size) {
            return new SelectResult[size];
        }
    };
}
