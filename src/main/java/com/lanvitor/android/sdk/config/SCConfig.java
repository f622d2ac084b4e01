package com.lanvitor.android.sdk.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The unified configuration of the host app: what the app is, and the server hosts by name
 * ("cashier"...). The hosts are a setting of the app, kept in its preferences; none are set
 * until the host config tool writes them.
 */
public final class SCConfig {

    private static final String PREFERENCES = "sc_config_hosts";
    private static final SCConfig INSTANCE = new SCConfig();

    private Application mApplication;
    private Config mConfig;

    public enum AppType {
        DFC, CN, TGC, WB, POS
    }

    /**
     * What the host app tells of itself.
     */
    public interface Config {
        boolean isDebug();

        AppType getAppType();

        String getAppVersion();

        String getTestDefaultHost();
    }

    private SCConfig() {
    }

    public static void setup(Application application, Config config) {
        INSTANCE.mApplication = application;
        INSTANCE.mConfig = config;
    }

    public static SCConfig with() {
        return INSTANCE;
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * The hosts by name; empty before setup.
     */
    public Map<String, String> getHostMap() {
        if (mApplication == null) {
            return Collections.emptyMap();
        }
        SharedPreferences preferences = mApplication.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        Map<String, String> hosts = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                hosts.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return hosts;
    }
}
