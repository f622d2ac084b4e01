// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. How a clip is cropped to the frame (the callers only pass it on).
package com.aliyun.struct.common;

public enum ScaleMode {
}
