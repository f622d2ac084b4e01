/*
 * Holds one process-wide host callback in a static field. init and setListener both replace it,
 * and getListener returns whatever was set last, or null before any call. The callback supplies
 * hosts, build type, device, app and user data, and a share action.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import java.util.Map;

/**
 * 描述：配置 更多 属性
 */

public class LBQHtmlContainerUtils {

    /**
     * 由宿主 app 提供的配置回调
     */
    private static LBQHtmlContainerUtils.OnStatListener listener;

    public interface OnStatListener {
        String getHost();

        String getExportZongHost();

        /**
         * 获取设备信息
         */
        Map<String, String> getDeviceInfo();

        /**
         * 获取构建类型
         */
        String getBuildType();

        /**
         * 获取app 信息
         */
        Map<String, String> getAppInfo();

        /**
         * 获取用户信息
         */
        Map<String, String> getUserInfo();

        /**
         * 微信分享
         */
        void WeiXinShare(String params, Map<String, String> extraData);

    }

    /**
     * Same as setListener; a later call replaces the earlier callback.
     */
    public static void init(LBQHtmlContainerUtils.OnStatListener lis) {
        setListener(lis);
    }

    public static LBQHtmlContainerUtils.OnStatListener getListener() {
        return listener;
    }

    public static void setListener(LBQHtmlContainerUtils.OnStatListener listener) {
        LBQHtmlContainerUtils.listener = listener;
    }

}
