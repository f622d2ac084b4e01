// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.sdk.core.auth;

public abstract class CredentialProvider {
    final String accessKeyId;
    final String accessKeySecret;

    CredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public boolean hasKey() {
        return accessKeyId != null && accessKeySecret != null;
    }
}
