/*
 * Static helpers for screen metrics and for letting an activity draw behind a transparent status
 * bar. fullScreenAndWhileStatusBar builds on fullScreenAndTransparentStatusBar, which in turn
 * builds on transparentStatusBar. Only the middle step sets the shared isFullScreen flag, and all
 * three do nothing before Lollipop or for a null activity.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕尺寸、状态栏与数字判断等系统工具
 */
public class SysUtils {
    /** True once the window draws under a transparent status bar. */
    public static boolean isFullScreen = false;

    public static int Dp2Px(Context context, float dp) {
        // Density is pixels per dp, so at density 3.0, 10 dp gives 30.5, which is truncated to 30
        // px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStateBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it is not
        // defined, so 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** A number with an optional sign and decimal part, e.g. "12", "-3.5". */
    public static boolean isNumber(String str) {
        // Needs at least one digit on each side of a dot, so "3." and ".5" fail, and so do "+1"
        // and "1e3".
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    /** Lets the content draw under a transparent status bar; false where the system cannot. */
    public static boolean fullScreenAndTransparentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        transparentStatusBar(activity);
        isFullScreen = true;
        return true;
    }

    public static void transparentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window is made to draw the bar background
        // itself; setStatusBarColor takes effect only with that setup.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lays the content out under the status bar and LAYOUT_STABLE keeps the
        // insets steady; OR-ing keeps the flags already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Full screen under a transparent status bar; lightStatusBar asks for dark status bar text on a
     * light page, otherwise the text stays white.
     */
    public static void fullScreenAndWhileStatusBar(Activity activity, boolean lightStatusBar) {
        if (!fullScreenAndTransparentStatusBar(activity)) {
            return;
        }
        // The light-status-bar flag exists only from Marshmallow on, so older versions keep the
        // default white text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
