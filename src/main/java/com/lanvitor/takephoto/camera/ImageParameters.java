/*
 * Parcelable value object holding three ints that travel through Intent extras; the parcel
 * constructor reads them in the same order writeToParcel writes them.
 */
package com.lanvitor.takephoto.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The camera preview's size and display orientation when a photo was taken; handed to the edit
 * screen with the photo.
 */
public class ImageParameters implements Parcelable {

    public int mPreviewWidth;
    public int mPreviewHeight;
    public int mDisplayOrientation;

    public ImageParameters() {
    }

    /**
     * Must read width, height, orientation in exactly the order of writeToParcel, or the values
     * land in the wrong fields.
     */
    protected ImageParameters(Parcel in) {
        mPreviewWidth = in.readInt();
        mPreviewHeight = in.readInt();
        mDisplayOrientation = in.readInt();
    }

    public int getmDisplayOrientation() {
        return mDisplayOrientation;
    }

    public void setmDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
    }

    /** A copy that later changes of this one don't reach. */
    public ImageParameters crateCopy() {
        // Field-by-field copy; all three fields are ints, so nothing is shared with the original.
        ImageParameters copy = new ImageParameters();
        copy.mPreviewWidth = mPreviewWidth;
        copy.mPreviewHeight = mPreviewHeight;
        copy.mDisplayOrientation = mDisplayOrientation;
        return copy;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPreviewWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mDisplayOrientation);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
