package com.wellevio.paybag.utils;

import android.content.Context;

/**
 * Size conversions for views.
 */
public class ViewUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
