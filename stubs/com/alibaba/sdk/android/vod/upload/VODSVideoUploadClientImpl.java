// Stands in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod), which no registry here serves.
// Written from its callers. There is no VOD upload service in this build: an upload uploads nothing and reports failure.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private final Context context;
    private boolean released;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        released = false;
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        if (released) {
            throw new IllegalStateException("the upload client was released");
        }
        callback.onUploadFailed("NoUploadService", "no VOD upload service in this build");
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime) {
    }

    @Override
    public void release() {
        released = true;
    }
}
