/*
 * Parcelable result of the car picker: id, name and code for brand, series and model, all strings
 * that may be null. The parcel has no keys, only order: the Parcel constructor reads the nine
 * fields in exactly the order writeToParcel writes them. Adding or moving a field means changing
 * both places in step.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the car brand selector hands back under the "select_result" extra: the picked brand,
 * series and model, each as id, name and code (empty levels stay null).
 */
public class SelectResult implements Parcelable {
    /**
     * Brand id and name, set by the first level of the picker.
     */
    private String pbId;
    private String pbName;
    private String psId;
    private String psName;
    private String pmId;
    private String pmName;
    /**
     * The three codes follow the ids and names here and in the parcel order.
     */
    private String brandCode;
    private String serieCode;
    private String modelCode;

    public SelectResult() {
    }

    /**
     * Reads back what writeToParcel wrote, one field at a time in the same order; readString gives
     * back null where writeString wrote null.
     */
    protected SelectResult(Parcel in) {
        pbId = in.readString();
        pbName = in.readString();
        psId = in.readString();
        psName = in.readString();
        pmId = in.readString();
        pmName = in.readString();
        brandCode = in.readString();
        serieCode = in.readString();
        modelCode = in.readString();
    }

    /**
     * Needed by the Parcelable contract; an Intent extra uses it to rebuild the result on the
     * receiving side.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: brand, series and model id and name, then the three
        // codes.
        dest.writeString(pbId);
        dest.writeString(pbName);
        dest.writeString(psId);
        dest.writeString(psName);
        dest.writeString(pmId);
        dest.writeString(pmName);
        dest.writeString(brandCode);
        dest.writeString(serieCode);
        dest.writeString(modelCode);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public String getPbId() {
        return pbId;
    }

    public void setPbId(String pbId) {
        this.pbId = pbId;
    }

    public String getPbName() {
        return pbName;
    }

    public void setPbName(String pbName) {
        this.pbName = pbName;
    }

    public String getPsId() {
        return psId;
    }

    public void setPsId(String psId) {
        this.psId = psId;
    }

    public String getPsName() {
        return psName;
    }

    public void setPsName(String psName) {
        this.psName = psName;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSerieCode() {
        return serieCode;
    }

    public void setSerieCode(String serieCode) {
        this.serieCode = serieCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
