package com.lanvitor.android.sdk.naughty.widget.zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Set-up of the scan screen: remembers the display's size and density, which the scan screen
 * reads.
 */
public class ZXingLibrary {

    private static DisplayMetrics sDisplayMetrics;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        sDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return sDisplayMetrics;
    }
}
