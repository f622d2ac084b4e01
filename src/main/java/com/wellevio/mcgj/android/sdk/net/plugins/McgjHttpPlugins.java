/*
 * Holds the network component's static configuration: two base URLs that the host assigns
 * directly, and the host implementation installed by setupHttpPlugins. Parameter builders and
 * response parsers read that implementation through getsMcgjHttpPluginsDelete and treat null as
 * not configured.
 */
package com.wellevio.mcgj.android.sdk.net.plugins;

import android.content.Context;

import java.util.Map;

/**
 * 网络组件的配置：服务器地址，以及由宿主App提供的上下文、设备号、Token、权限检查、登出与埋点。
 */
public class McgjHttpPlugins {
    /**
     * 业务接口地址
     */
    public static String S_BASE_URL;
    /**
     * 一路接口地址（RxHttp 的 setDomainToBaseUrlYiLuIfAbsent 使用）
     */
    public static String YI_LU_BASE_URL;

    private static boolean sDebug;
    /**
     * Null until setupHttpPlugins runs; each later call replaces it.
     */
    private static McgjHttpPluginsDelete sMcgjHttpPluginsDelete;

    /**
     * 初始化网络组件
     *
     * @param isDebug 是否调试
     * @param delete  宿主App的实现
     */
    public static void setupHttpPlugins(boolean isDebug, McgjHttpPluginsDelete delete) {
        sDebug = isDebug;
        sMcgjHttpPluginsDelete = delete;
    }

    public static McgjHttpPluginsDelete getsMcgjHttpPluginsDelete() {
        return sMcgjHttpPluginsDelete;
    }

    /**
     * 宿主App提供给网络组件的能力
     */
    public interface McgjHttpPluginsDelete {
        /**
         * Its result is what CheckCodeUtil is obtained from, for both encryption and decryption.
         */
        Context getApplicationContext();

        String getDeviceId();

        /**
         * Sent as the U parameter; a null token is sent as empty.
         */
        String getToken();

        /**
         * 检测用户使用权限
         *
         * @param resources 接口返回的权限资源
         */
        void checkUserPermission(String resources);

        /**
         * 168 登出
         */
        void ch168SignOut();

        void onEventPoint(String pointKey);

        void onEventPoint(String pointKey, Map<String, String> map);

        String getApiVersion();

        String getAppVersion();

        /**
         * 来源类型，"1" 走一路接口
         */
        String getFromeType();

        /**
         * 是否在168中使用
         */
        default boolean isCh168Use() {
            // Hosts that do not override this method report false.
            return false;
        }
    }
}
