/*
 * Adds a teardown callback to Plugin for plugins that are removed from the centre.
 */
package com.lanvitor.watchdog.service.helper;

/**
 * 可从插件中心移除的插件
 */
public interface PluginV2 extends Plugin {

    void onDestroy();
}
