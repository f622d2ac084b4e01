package com.lanvitor.fengche.lib.baseview.utils;

import android.content.Context;

public final class FCBaseDisplayUtils {

    private FCBaseDisplayUtils() {
    }

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
