/*
 * Lazily created singleton that hands out the process-wide default Jockey after registering events
 * on it. Both getInstance and getJockey lock on the class, so instance creation and event
 * registration do not interleave across threads. Each getJockey call registers handlers again on
 * the same JockeyImpl.getDefault() object. When no custom events are given, it uses the default
 * "methodbridge" implementation bound to the given Context.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5;

import android.content.Context;

import com.wellevio.jockey.Jockey;
import com.wellevio.jockey.JockeyImpl;

/**
 * 通讯服务类
 */
public final class MCGJX5JockeyServices {
    private static MCGJX5JockeyServices mJockeyServices;

    private MCGJX5JockeyServices() {
    }

    /**
     * Check and creation both happen under the class lock, so concurrent first calls still produce
     * a single instance.
     */
    public static MCGJX5JockeyServices getInstance() {
        synchronized (MCGJX5JockeyServices.class) {
            if (mJockeyServices == null) {
                mJockeyServices = new MCGJX5JockeyServices();
            }
            return mJockeyServices;
        }
    }

    /**
     * 获取Jockey的结果
     */
    public Jockey getJockey(Context context) {
        return getJockey(context, null);
    }

    /**
     * 获取Jockey的结果
     *
     * @param jockeyEvents 自定义注册事件
     */
    public Jockey getJockey(Context context, MCGJX5IJockeyEvents jockeyEvents) {
        synchronized (MCGJX5JockeyServices.class) {
            // The same default Jockey is returned on every call, so handlers registered here apply
            // to every caller that uses this instance.
            Jockey jockey = JockeyImpl.getDefault();
            if (jockeyEvents == null) {
                // A new default handler set is built for each call and captures this call's
                // Context (weakly).
                MCGJX5DefaultJockeyEventsImpl defaultJockeyEvents = new MCGJX5DefaultJockeyEventsImpl(context);

                defaultJockeyEvents.setupOnEvents(jockey);
            } else {
                jockeyEvents.setupOnEvents(jockey);
            }
            return jockey;
        }

    }
}
