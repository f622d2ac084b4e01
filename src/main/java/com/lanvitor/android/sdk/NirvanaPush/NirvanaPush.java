package com.lanvitor.android.sdk.NirvanaPush;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Push entry of the app: it sets up its push plugins and receiver once, then starts, stops,
 * registers and unregisters the user on every plugin. Before init there is no plugin, and the
 * calls do nothing.
 */
public final class NirvanaPush {

    private static final List<PushPlugin> sPlugins = new CopyOnWriteArrayList<>();
    private static IPushReceiver sPushReceiver;

    private NirvanaPush() {
    }

    public static void init(Application app, PushParam param, IPushReceiver receiver, PushPlugin... plugins) {
        sPushReceiver = receiver;
        for (PushPlugin plugin : plugins) {
            plugin.init(app, param);
            sPlugins.add(plugin);
        }
    }

    public static IPushReceiver getPushReceiver() {
        return sPushReceiver;
    }

    public static void startPush() {
        for (PushPlugin plugin : sPlugins) {
            plugin.startPush();
        }
    }

    public static void stopPush() {
        for (PushPlugin plugin : sPlugins) {
            plugin.stopPush();
        }
    }

    public static void registerPush(String userId) {
        for (PushPlugin plugin : sPlugins) {
            plugin.registerPush(userId, null);
        }
    }

    public static void unregisterPush(String userId) {
        for (PushPlugin plugin : sPlugins) {
            plugin.unregisterPush(userId, null);
        }
    }
}
