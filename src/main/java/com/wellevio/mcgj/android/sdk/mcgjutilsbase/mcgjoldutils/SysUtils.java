/*
 * Static helpers over Context resources and the Activity window. The status-bar helpers work in
 * layers: fullScreen sets the layout flag, layoutStable adds the stability flag,
 * transparentStatusBar colours the bar, and the combined methods call them in that order before
 * lightStatusBar or noLightStatusBar picks the icon shade. fullScreen, transparentStatusBar and
 * the two light helpers check the API level first and do nothing below it. isFullScreen records
 * that fullScreen has succeeded and is never reset in this class.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.regex.Pattern;

/**
 * 系统工具：尺寸换算、屏幕、版本与状态栏
 */
public class SysUtils {
    /**
     * 是否已成功设为全屏（内容延伸到状态栏下）
     */
    public static boolean isFullScreen = false;

    /**
     * Matches an optional minus, digits, then optionally a dot and digits; "1.", ".5" and "+1" do
     * not match.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static int Dp2Px(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 2.75 is 4.125 px, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStateBarHeight(Context context) {
        // The platform dimension is looked up by name at run time; an id of 0 means there is no
        // such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * App 的版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * App 的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only; a lookup failure returns null, which
            // both callers turn into their default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 是否为数字（可带负号与小数）
     */
    public static boolean isNumber(String str) {
        // Surrounding spaces are trimmed first, so " 12 " counts as a number, while null gives
        // false.
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    /**
     * 内容延伸到状态栏下
     */
    public static boolean fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // The layout flag is ORed into the current flags so that earlier ones are kept; content is
        // then laid out under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This is set only on success, and nothing in this class sets it back to false.
        isFullScreen = true;
        return true;
    }

    /**
     * 布局保持稳定，不随系统栏显隐变化
     */
    public static void layoutStable(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 透明状态栏
     */
    public static boolean transparentStatusBar(Activity activity) {
        return transparentStatusBar(activity, true);
    }

    /**
     * 透明状态栏；transparent 为 false 时恢复为不透明
     */
    public static boolean transparentStatusBar(Activity activity, boolean transparent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the draws-backgrounds flag added because the status
        // bar colour set next takes effect only with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
        return true;
    }

    /**
     * 全屏并使用透明状态栏
     */
    public static boolean fullScreenAndTransparentStatusBar(Activity activity) {
        // Stops at the first step that fails, so below Lollipop nothing is changed and false is
        // returned.
        if (!fullScreen(activity)) {
            return false;
        }
        layoutStable(activity);
        return transparentStatusBar(activity);
    }

    /**
     * 全屏、透明状态栏，状态栏文字为深色（light 为 true）或浅色
     */
    public static boolean fullScreenAndWhileStatusBar(Activity activity, boolean light) {
        // The icon shade is set even when full screen failed, though below API 23 those calls do
        // nothing; the result reflects only the full-screen part.
        boolean done = fullScreenAndTransparentStatusBar(activity);
        if (light) {
            lightStatusBar(activity, true);
        } else {
            noLightStatusBar(activity, true);
        }
        return done;
    }

    /**
     * 全屏，状态栏为给定颜色（如 "#F7F8FA"），状态栏文字为深色
     */
    public static boolean setFullScreenStatusBarColor(Activity activity, String color) {
        boolean done = fullScreen(activity);
        if (done) {
            layoutStable(activity);
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "F7F8FA" without "#", and by then the layout flags are already changed. The icons
            // are always set to dark.
            window.setStatusBarColor(Color.parseColor(color));
            lightStatusBar(activity, true);
        }
        return done;
    }

    /**
     * 状态栏文字为深色；keepOthers 为 false 时清掉其它系统栏标记
     */
    public static void lightStatusBar(Activity activity, boolean keepOthers) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // With keepOthers false, every other flag is dropped, including the full-screen layout
        // ones; e.g. after fullScreenAndTransparentStatusBar, passing false undoes its layout
        // flags.
        int flags = keepOthers ? decorView.getSystemUiVisibility() : 0;
        decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏文字为浅色；keepOthers 为 false 时清掉其它系统栏标记
     */
    public static void noLightStatusBar(Activity activity, boolean keepOthers) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = keepOthers ? decorView.getSystemUiVisibility() : 0;
        // Only the light bit is cleared; with keepOthers true the rest are kept.
        decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
