/*
 * Parcelable tally of one upload batch: a fixed total, success and failure counters, and the
 * remote URLs gathered so far, which the listener updates in place and passes on in a Bundle.
 */
package com.lanvitor.android.h5.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UploadResult implements Parcelable {

    private ArrayList<String> mRemoteUrls;
    private int mTotalCount;
    private int mSuccessCount;
    private int mFailedCount;

    /**
     * Reads the fields in the order writeToParcel writes them: URL list, total, successes,
     * failures; changing one order without the other mixes up the values.
     */
    protected UploadResult(Parcel in) {
        mRemoteUrls = in.createStringArrayList();
        mTotalCount = in.readInt();
        mSuccessCount = in.readInt();
        mFailedCount = in.readInt();
    }

    public UploadResult(int totalCount) {
        mTotalCount = totalCount;
        mSuccessCount = 0;
        mFailedCount = 0;
        mRemoteUrls = new ArrayList<>();
    }

    /**
     * Exact equality: with a total of 3, two successes and one failure give 3 and finish the
     * batch, while a total of 0 reads as finished from the start.
     */
    public boolean isUploadFinished() {
        return mSuccessCount + mFailedCount == mTotalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getSuccessCount() {
        return mSuccessCount;
    }

    public void setSuccessCount(int successCount) {
        mSuccessCount = successCount;
    }

    public int getFailedCount() {
        return mFailedCount;
    }

    public void setFailedCount(int failedCount) {
        mFailedCount = failedCount;
    }

    /**
     * Returns the live list, not a copy; the listener appends to it directly.
     */
    public ArrayList<String> getRemoteUrls() {
        return mRemoteUrls;
    }

    public void setRemoteUrls(ArrayList<String> remoteUrls) {
        this.mRemoteUrls = remoteUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mRemoteUrls);
        dest.writeInt(mTotalCount);
        dest.writeInt(mSuccessCount);
        dest.writeInt(mFailedCount);
    }

    /**
     * Rebuilds an UploadResult through the Parcel constructor when a Bundle holding it is
     * unparcelled.
     */
    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel in) {
            return new UploadResult(in);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
