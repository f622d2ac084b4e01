/*
 * Describes one uploaded image as a position, a name and two URLs. It can be built empty and
 * filled with chained setters, or filled by the three-string constructor. It also moves through an
 * Android Parcel: writeToParcel writes the fields and the Parcel constructor reads them back
 * through CREATOR.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * describ:图片上传实体
 */
public class UploadImageResult implements Parcelable, Serializable {
    /**
     * Set by neither public constructor, so it stays 0 until setPosition is called.
     */
    private int position;
    /**
     * 原始名称
     */
    private String basename;
    /**
     * S
     */
    private String url;
    /**
     * L
     */
    private String url2;

    /**
     * Leaves every field at its default (0 or null).
     */
    public UploadImageResult(){

    }

    public UploadImageResult(String basename, String url, String url2) {
        this.basename = basename;
        this.url = url;
        this.url2 = url2;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public UploadImageResult setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getBasename() {
        return basename;
    }

    public UploadImageResult setBasename(String basename) {
        this.basename = basename;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UploadImageResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl2() {
        return url2;
    }

    public UploadImageResult setUrl2(String url2) {
        this.url2 = url2;
        return this;
    }


    @Override
    public int describeContents() {
        // 0 tells Parcel that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is one int and then three strings. It must match the read order in the
        // Parcel constructor, or fields would be read into the wrong places.
        dest.writeInt(this.position);
        dest.writeString(this.basename);
        dest.writeString(this.url);
        dest.writeString(this.url2);
    }

    /**
     * Protected, and reached through CREATOR when a Parcel is unpacked.
     */
    protected UploadImageResult(Parcel in) {
        this.position = in.readInt();
        this.basename = in.readString();
        this.url = in.readString();
        this.url2 = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UploadImageResult> CREATOR = new Parcelable.Creator<UploadImageResult>() {
        @Override
        public UploadImageResult createFromParcel(Parcel source) {
            return new UploadImageResult(source);
        }

        @Override
        public UploadImageResult[] newArray(int size) {
            return new UploadImageResult[size];
        }
    };
}
