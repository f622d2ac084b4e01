package com.wellevio.mcgj.android.sdk.store.utils;

import android.content.Context;

/**
 * Size conversions for the store screens' drawing.
 */
public class BitmapUtils {

    /** dp to whole pixels at the screen's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
