/*
 * Installs the HostConfigPlugin and NaughtyPlugin debugging plugins into PluginCenter for every
 * build type except PROD.
 */
package com.wellevio.mcgj.lanvitor;

import android.app.Application;

import com.lanvitor.android.sdk.config.plugin.HostConfigPlugin;
import com.lanvitor.android.sdk.naughty.util.NaughtyPlugin;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.watchdog.service.PluginCenter;

public class PluginRegister {
    /**
     * 判断是否为非 Prod 版本
     *
     * @return 非 Prod 版本时返回 true
     */
    public static boolean isProdVersion() {
        // Despite its name, this is true when the build is not PROD: DEV or PRE gives true, PROD
        // gives false.
        return Sdk.getHostInfo().getBuildType() != BuildType.PROD;
    }

    /**
     * 非 Prod 版本时注册 plugin
     */
    public static void registerPlugin(Application app) {

        if (isProdVersion()) {
            // PluginCenter is initialised with the application before any plugin is registered
            // with it.
            PluginCenter.init(app);

            //搜车统一配置平台
            PluginCenter.registerPlugin(HostConfigPlugin.getInstance());

            PluginCenter.registerPlugin(new NaughtyPlugin());
        }
    }

}
