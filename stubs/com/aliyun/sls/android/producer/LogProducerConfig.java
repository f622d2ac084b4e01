// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.producer;

import android.content.Context;

/**
 * Only the topic, packet log count and buffer limit are kept. The access keys and every other
 * setter's value are dropped, while the Aliyun SDK applies them. LogProducerClient caps its buffer
 * at packetLogCount times 64 logs, which is 65536 by default.
 */
public class LogProducerConfig {
    final Context context;
    final String endpoint;
    final String project;
    final String logstore;
    String topic;
    int packetLogCount = 1024;
    int maxBufferLimit = 64 * 1024 * 1024;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret, String securityToken) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.context = context;
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setTopic(String topic) { this.topic = topic; }
    public void setPacketLogBytes(int bytes) { }
    public void setPacketLogCount(int count) { this.packetLogCount = count; }
    public void setPacketTimeout(int millis) { }
    public void setMaxBufferLimit(int bytes) { this.maxBufferLimit = bytes; }
    public void setSendThreadCount(int count) { }
    public void setConnectTimeoutSec(int seconds) { }
    public void setSendTimeoutSec(int seconds) { }
    public void setDestroyFlusherWaitSec(int seconds) { }
    public void setDestroySenderWaitSec(int seconds) { }
    public void setCompressType(int type) { }
    public void setNtpTimeOffset(int seconds) { }
    public void setMaxLogDelayTime(int seconds) { }
    public void setDropDelayLog(int drop) { }
    public void setDropUnauthorizedLog(int drop) { }
    public void setPersistent(int persistent) { }
    public void setPersistentFilePath(String path) { }
    public void setPersistentForceFlush(int flush) { }
    public void setPersistentMaxFileCount(int count) { }
    public void setPersistentMaxFileSize(int size) { }
    public void setPersistentMaxLogCount(int count) { }
}
