// Stands in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod), which no registry here serves.
// Written from its callers. What the upload client reports back to the app.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
