/*
 * A singleton entry in the plugin center. A click reads the hosts that SCConfig keeps in
 * preferences at that moment and shows them in a long toast, one "name: host" per line.
 */
package com.lanvitor.android.sdk.config.plugin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

import java.util.Map;

/**
 * The unified configuration as a plugin of the plugin center: its menu item shows the server
 * hosts that the configuration holds.
 */
public class HostConfigPlugin implements Plugin {

    private static final HostConfigPlugin INSTANCE = new HostConfigPlugin();

    private HostConfigPlugin() {
    }

    public static HostConfigPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to prepare, because the hosts are read fresh on each click.
     */
    @Override
    public void onCreate(Context context, PluginManager pluginManager) {
    }

    @Override
    public String getPluginName() {
        return "统一配置";
    }

    @Override
    public void onPluginClick(View view) {
        StringBuilder hosts = new StringBuilder();
        for (Map.Entry<String, String> entry : SCConfig.with().getHostMap().entrySet()) {
            hosts.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        // An empty map, before setup or before any host is written, shows the fixed fallback text.
        // trim drops the last newline, so two hosts give "a: x\nb: y".
        Toast.makeText(view.getContext(), hosts.length() == 0 ? "未配置" : hosts.toString().trim(), Toast.LENGTH_LONG).show();
    }
}
