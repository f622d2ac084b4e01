package com.lanvitor.android.sdk.media.core.util;

import android.util.Log;

import com.lanvitor.android.sdk.media.core.listener.Processor;

/**
 * Finds optional processors by class name, so the picker runs without the modules that hold them.
 */
public final class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    /**
     * A new instance of the named Processor, or null when the class is absent or is no Processor.
     */
    public static Processor loadProcessor(String className) {
        try {
            Object o = Class.forName(className).newInstance();
            return o instanceof Processor ? (Processor) o : null;
        } catch (Exception e) {
            Log.d(TAG, "no processor " + className);
            return null;
        }
    }
}
