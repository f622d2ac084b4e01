// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. The flash setting.
package com.aliyun.struct.recorder;

public enum FlashType {
    OFF
}
