package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

/**
 * The React Native dev tools as a plugin of the plugin center: its menu item opens the dev-tools
 * menu over the current activity, in place of the float window.
 */
public class NaughtyPlugin implements Plugin {

    @Override
    public void onCreate(Context context, PluginManager pluginManager) {
        FloatBuilder.getInstance().setPlugin(true);
    }

    @Override
    public String getPluginName() {
        return "RN";
    }

    @Override
    public void onPluginClick(View view) {
        Activity current = RNManager.getInstance().currentActivity();
        if (current != null) {
            new FloatWindow(current).onClick(view);
        }
    }
}
