/*
 * Base of one push channel. NirvanaPush.init calls init on each plugin before adding it, then
 * forwards start, stop, register and unregister to every plugin.
 */
package com.lanvitor.android.sdk.NirvanaPush;

import android.app.Application;
import android.content.Context;

/**
 * One push channel (JPush...): NirvanaPush hands it the commands.
 */
public abstract class PushPlugin {

    /**
     * Set in init to the application; it is null before init.
     */
    protected Context context;

    public void init(Application app, PushParam param) {
        context = app;
    }

    public abstract void startPush();

    public abstract void stopPush();

    public abstract void setAlias(String alias);

    public abstract void deleteAlias(String alias);

    public abstract void addTag(String tag);

    public abstract void deleteTag(String tag);

    /**
     * NirvanaPush passes a null callback, so implementations must accept null.
     */
    public abstract void registerPush(String userId, CallBack callback);

    public abstract void unregisterPush(String userId, CallBack callback);

    public abstract int getPluginCode();
}
