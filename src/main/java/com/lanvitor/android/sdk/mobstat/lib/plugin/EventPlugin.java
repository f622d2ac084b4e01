package com.lanvitor.android.sdk.mobstat.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;

/**
 * The upload plugin of MobStat's events. Events are submitted as they happen, so a trigger
 * collects nothing.
 */
public final class EventPlugin extends CollectPlugin<EventEntry> {

    private static final EventPlugin INSTANCE = new EventPlugin();

    private EventPlugin() {
    }

    public static EventPlugin get() {
        return INSTANCE;
    }

    @Override
    public String pluginCode() {
        return "10001";
    }

    @Override
    public void onTriggered(Application application, CollectBehavior<EventEntry> behavior) {
    }
}
