package com.lanvitor.tangecheb.brandpicker.api;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * 环境选择器
 */

public class HostType {
    private HostType() {
    }

    private static volatile HostType INSTANCE;

    /**
     * 获取HostType的单例对象
     *
     * @return mHostType单例对象
     */
    public static HostType getInstance() {
        if (INSTANCE == null) {
            synchronized (HostType.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HostType();
                }
            }
        }
        return INSTANCE;
    }

    private static final String HOST_NAME_PRE = "http://oms-pre.example/";     // 预发环境
    private static final String HOST_NAME_PROD = "http://oms.example/";        // 线上环境
    private static final String HOST_NAME_DEV = "http://oms-dev.example/";     // 测试环境

    public String getHost() {
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        return (buildType == BuildType.PRE) ? HOST_NAME_PRE : (buildType == BuildType.PROD) ? HOST_NAME_PROD : HOST_NAME_DEV;
    }
}
