package com.lanvitor.android.sdk.dataupload.db;

/**
 * The server's upload strategy of one plugin code: upload once uploadBarrier records wait, or
 * after uploadBarrierTimeout ms; only on wifi or not; drop records older than cacheLifetime ms (0:
 * never); give up after uploadQos failed tries.
 */
public class StrategyInfo {

    private String code;
    private int uploadBarrier;
    private long uploadBarrierTimeout;
    private boolean uploadWifiOnly;
    private long cacheLifetime;
    private int uploadQos;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUploadBarrier() {
        return uploadBarrier;
    }

    public void setUploadBarrier(int uploadBarrier) {
        this.uploadBarrier = uploadBarrier;
    }

    public long getUploadBarrierTimeout() {
        return uploadBarrierTimeout;
    }

    public void setUploadBarrierTimeout(long uploadBarrierTimeout) {
        this.uploadBarrierTimeout = uploadBarrierTimeout;
    }

    public boolean isUploadWifiOnly() {
        return uploadWifiOnly;
    }

    public void setUploadWifiOnly(boolean uploadWifiOnly) {
        this.uploadWifiOnly = uploadWifiOnly;
    }

    public long getCacheLifetime() {
        return cacheLifetime;
    }

    public void setCacheLifetime(long cacheLifetime) {
        this.cacheLifetime = cacheLifetime;
    }

    public int getUploadQos() {
        return uploadQos;
    }

    public void setUploadQos(int uploadQos) {
        this.uploadQos = uploadQos;
    }
}
