// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, String> getContent() {
        return content;
    }
}
