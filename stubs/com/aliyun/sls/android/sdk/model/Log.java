// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new LinkedHashMap<>();

    public Log() {
        content.put("__time__", System.currentTimeMillis() / 1000);
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
