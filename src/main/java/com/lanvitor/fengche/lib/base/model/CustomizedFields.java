/*
 * Carries a field code, a value code and name, an int order number, a modifiable string and a
 * rebate amount string, and defines six string key constants for callers. Instances can cross an
 * Android Parcel: writeToParcel and the Parcel constructor walk the same six fields in the same
 * order, with orderNumber written and read as the only int in fourth place, and CREATOR builds
 * instances from that constructor.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomizedFields implements Parcelable {

    /**
     * String keys exposed for callers; nothing in this class reads them or checks fieldCode
     * against them.
     */
    public static final String CUSTOMIZED_FIELDS_PURCHASE_TYPE = "purchaseType";
    public static final String CUSTOMIZED_FIELDS_PAY_TYPE = "payType";
    public static final String CUSTOMIZED_FIELDS_RECEIPT_TYPE = "receiptType";
    public static final String CUSTOMIZED_FIELDS_SALES_CHANNELS = "salesChannels";
    public static final String CUSTOMIZED_FIELDS_REBATE_POLICY = "rebatePolicy";
    public static final String CUSTOMIZED_FIELDS_SALES_TYPE = "salesType";

    private String fieldCode;
    private String valueCode;
    private String valueName;
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int orderNumber;
    /**
     * Kept as a string rather than a boolean, so it is parceled with writeString.
     */
    private String modifiable;
    /**
     * 返点数额
     */
    private String rebatePrice;

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getValueCode() {
        return valueCode;
    }

    public void setValueCode(String valueCode) {
        this.valueCode = valueCode;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getModifiable() {
        return modifiable;
    }

    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public CustomizedFields() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldCode);
        dest.writeString(this.valueCode);
        dest.writeString(this.valueName);
        // The int sits between strings; the reading constructor must call readInt at this same
        // fourth position, or every later string shifts by one.
        dest.writeInt(this.orderNumber);
        dest.writeString(this.modifiable);
        dest.writeString(this.rebatePrice);
    }

    protected CustomizedFields(Parcel in) {
        this.fieldCode = in.readString();
        this.valueCode = in.readString();
        this.valueName = in.readString();
        this.orderNumber = in.readInt();
        this.modifiable = in.readString();
        this.rebatePrice = in.readString();
    }

    public static final Parcelable.Creator<CustomizedFields> CREATOR = new Parcelable.Creator<CustomizedFields>() {
        @Override
        public CustomizedFields createFromParcel(Parcel source) {
            return new CustomizedFields(source);
        }

        @Override
        public CustomizedFields[] newArray(int size) {
            return new CustomizedFields[size];
        }
    };
}
