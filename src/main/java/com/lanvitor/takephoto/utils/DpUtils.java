package com.lanvitor.takephoto.utils;

import android.content.Context;

/**
 * dp to pixels at the screen's density.
 */
public class DpUtils {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
