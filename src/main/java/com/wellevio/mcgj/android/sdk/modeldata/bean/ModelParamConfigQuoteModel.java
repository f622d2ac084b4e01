/*
 * Holds the quote in four mutable fields and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order (id, quote_type, quotePrice,
 * type), because a Parcel is read back by position. A new field has to go into the same place in
 * both.
 */
package com.wellevio.mcgj.android.sdk.modeldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The dealer's own quote for a model. An empty id means no quote was made.
 * quote_type 1 gives quotePrice in yuan, else in ten thousand yuan; type 1 is a fixed price,
 * else a starting price.
 */
public class ModelParamConfigQuoteModel implements Parcelable {
    private String id;
    private int quote_type;
    /**
     * The price is kept as text, and its unit depends on quote_type; nothing here parses it.
     */
    private String quotePrice;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuote_type() {
        return quote_type;
    }

    public void setQuote_type(int quote_type) {
        this.quote_type = quote_type;
    }

    public String getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        this.quotePrice = quotePrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A no-argument constructor, so an instance can be created first and filled through the
     * setters.
     */
    public ModelParamConfigQuoteModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, and writeString and readString carry null through.
        dest.writeString(this.id);
        dest.writeInt(this.quote_type);
        dest.writeString(this.quotePrice);
        dest.writeInt(this.type);
    }

    protected ModelParamConfigQuoteModel(Parcel in) {
        this.id = in.readString();
        this.quote_type = in.readInt();
        this.quotePrice = in.readString();
        this.type = in.readInt();
    }

    /**
     * The platform looks up this field by name to rebuild instances, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<ModelParamConfigQuoteModel> CREATOR = new Creator<ModelParamConfigQuoteModel>() {
        @Override
        public ModelParamConfigQuoteModel createFromParcel(Parcel source) {
            return new ModelParamConfigQuoteModel(source);
        }

        @Override
        public ModelParamConfigQuoteModel[] newArray(int size) {
            return new ModelParamConfigQuoteModel[size];
        }
    };
}
