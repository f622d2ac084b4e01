// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy {
        WWAN_OR_WIFI, WIFI_ONLY
    }

    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }

    public NetworkPolicy getConnectType() {
        return connectType;
    }
}
