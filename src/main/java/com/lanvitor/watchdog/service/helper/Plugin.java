/*
 * Defines the contract of an entry in the plugin centre: it is initialised with a context and a
 * manager, gives the name it is listed under, and reacts when its entry is clicked.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

/**
 * 插件: 在插件中心的菜单面板上显示为一项
 */
public interface Plugin {

    /**
     * 插件中心服务创建后调用
     */
    void onCreate(Context context, PluginManager pluginManager);

    String getPluginName();

    void onPluginClick(View view);
}
