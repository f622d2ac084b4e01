package com.lanvitor.android.sdk.naughty.widget.menu;

import android.app.Activity;

/**
 * Gives the dev-mode float window of the current activity. When the dev tools run as a plugin of
 * the plugin center, the plugin shows the menu instead and no float window is needed.
 */
public class FloatBuilder {

    private static volatile FloatBuilder sInstance;

    private boolean mIsPlugin;

    private FloatBuilder() {
    }

    public static FloatBuilder getInstance() {
        if (sInstance == null) {
            synchronized (FloatBuilder.class) {
                if (sInstance == null) {
                    sInstance = new FloatBuilder();
                }
            }
        }
        return sInstance;
    }

    /**
     * A new window for each activity: the window lives in the activity's own content view.
     */
    public FloatWindow getFloatWindow(Activity activity) {
        return activity == null ? null : new FloatWindow(activity);
    }

    public boolean isPlugin() {
        return mIsPlugin;
    }

    public FloatBuilder setPlugin(boolean isPlugin) {
        mIsPlugin = isPlugin;
        return this;
    }
}
