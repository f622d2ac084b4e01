// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK, LOG_PRODUCER_INVALID, LOG_PRODUCER_DROP_ERROR;

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
