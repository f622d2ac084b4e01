/*
 * Turns a length in dp into whole pixels for the display density of a context.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/**
 * dp and px conversions.
 */
public final class DpUtils {

    private DpUtils() {
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
