package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;

/**
 * Size conversions for the auth screens' views.
 */
public class AuthViewUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
