// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider extends CredentialProvider {
    final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        super(accessKeyId, accessKeySecret);
        this.securityToken = securityToken;
    }

    @Override
    public boolean hasKey() {
        return super.hasKey() && securityToken != null;
    }
}
