// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. The recording quality.
package com.aliyun.struct.common;

public enum VideoQuality {
    HD
}
