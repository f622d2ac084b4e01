/*
 * Picks the API base URL from the SDK's build type, using a singleton that is created lazily.
 */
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

    // The servers are a setting: the system property "brandpicker.server", else this machine.
    private static final String HOST_NAME_PRE = System.getProperty("brandpicker.server", "http://localhost:8080/");     // 预发环境
    /**
     * All three constants read the same system property with the same default, so for now every
     * build type resolves to the same host.
     */
    private static final String HOST_NAME_PROD = System.getProperty("brandpicker.server", "http://localhost:8080/");        // 线上环境
    private static final String HOST_NAME_DEV = System.getProperty("brandpicker.server", "http://localhost:8080/");     // 测试环境

    public String getHost() {
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        // The build type is read on each call. PRE and PROD select their own hosts; any other
        // value, including null, falls through to the dev host.
        return (buildType == BuildType.PRE) ? HOST_NAME_PRE : (buildType == BuildType.PROD) ? HOST_NAME_PROD : HOST_NAME_DEV;
    }
}
