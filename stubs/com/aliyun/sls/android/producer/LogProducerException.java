// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
