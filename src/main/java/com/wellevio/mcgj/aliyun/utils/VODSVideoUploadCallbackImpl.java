/*
 * Adapts the upload SDK's callback interface to the app's upload listener. Each SDK event is
 * forwarded to the listener, and byte counts are turned into a percentage on the way. After a
 * success or a failure the client is released, so one instance serves exactly one upload; retry
 * events leave the client alive.
 */
package com.wellevio.mcgj.aliyun.utils;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.wellevio.mcgj.aliyun.listener.AliyunSVideoUploadListener;

public abstract class VODSVideoUploadCallbackImpl implements VODSVideoUploadCallback{

    private VODSVideoUploadClient mClient ;
    private AliyunSVideoUploadListener mAliyunSVideoUploadListener;

    public VODSVideoUploadCallbackImpl(VODSVideoUploadClient client, AliyunSVideoUploadListener listener) {
        mClient = client;
        mAliyunSVideoUploadListener = listener;
    }

    @Override
    public void onUploadSucceed(String videoId, String imageUrl) {
        mAliyunSVideoUploadListener.success(videoId,imageUrl);
        // The client is released only after the listener has seen the result, and a released
        // client must not be reused.
        mClient.release();
    }

    @Override
    public void onUploadFailed(String code, String message) {
        mAliyunSVideoUploadListener.fail(message);
        mClient.release();
    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {
        // Integer math truncates the percentage, so 512 of 2048 bytes gives 25 and 2047 of 2048
        // gives 99. A totalSize of zero throws ArithmeticException.
        long total = uploadedSize*100/totalSize;
        mAliyunSVideoUploadListener.progress(total);
    }

    @Override
    public void onUploadRetry(String code, String message) {
        mAliyunSVideoUploadListener.uploadRetry(message);
    }

    @Override
    public void onUploadRetryResume() {
        mAliyunSVideoUploadListener.retryResume();
    }
}
