/*
 * Converts dp to pixels by the display density, and reads the screen width in pixels.
 */
package com.lanvitor.fengche.lib.baseview.utils;

import android.content.Context;

public final class FCBaseDisplayUtils {

    private FCBaseDisplayUtils() {
    }

    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5
        // px, which gives 11.
        return (int) (dp2Px(context, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
