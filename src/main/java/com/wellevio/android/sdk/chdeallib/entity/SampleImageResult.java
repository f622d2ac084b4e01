/*
 * Adds an int resource id to UploadImageResult; setResId returns this so calls can be chained.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

public class SampleImageResult extends UploadImageResult implements Serializable{
    private int resId;

    public int getResId() {
        return resId;
    }

    public SampleImageResult setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
