package com.lanvitor.android.sdk.mobstat.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;

/**
 * The upload plugin of MobStat's page stays. Pages are submitted when they end, so a trigger
 * collects nothing.
 */
public final class PagePlugin extends CollectPlugin<PageEntry> {

    private static final PagePlugin INSTANCE = new PagePlugin();

    private PagePlugin() {
    }

    public static PagePlugin get() {
        return INSTANCE;
    }

    @Override
    public String pluginCode() {
        return "10002";
    }

    @Override
    public void onTriggered(Application application, CollectBehavior<PageEntry> behavior) {
    }
}
