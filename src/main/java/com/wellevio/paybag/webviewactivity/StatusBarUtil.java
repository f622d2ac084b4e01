package com.wellevio.paybag.webviewactivity;

import android.content.Context;

/**
 * Status bar facts.
 */
public class StatusBarUtil {

    /** The status bar's height in px, from the system dimension (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
