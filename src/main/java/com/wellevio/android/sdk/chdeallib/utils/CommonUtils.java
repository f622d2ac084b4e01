/*
 * Converts dp to whole pixels by screen density; adding 0.5 before truncating rounds positive
 * values to the nearest pixel.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;

public class CommonUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
