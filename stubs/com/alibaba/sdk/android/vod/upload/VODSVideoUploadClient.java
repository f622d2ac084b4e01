// Stands in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod), which no registry here serves.
// Written from its callers. The upload client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {
    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime);

    void release();
}
