/*
 * Converts dp to pixels with the screen density and reads the screen width in pixels.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which is cast to 28.
        return (int) (dp2Px(context, dp) + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
