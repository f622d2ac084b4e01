package com.lanvitor.android.sdk.shareaction.log;

/**
 * What is collected about one share for a failure report.
 */
public class FollowField {
    public String imageUrl;
    public String imageLocalPath;
    public Exception e;

    public void clearContent() {
        imageUrl = null;
        imageLocalPath = null;
        e = null;
    }

    @Override
    public String toString() {
        return "imageUrl=" + imageUrl + ", imageLocalPath=" + imageLocalPath
                + (e == null ? "" : ", exception=" + e);
    }
}
