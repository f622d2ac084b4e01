/*
 * Supplies pixel-based screen and view geometry for UI code. Screen width and height come from the
 * context's resource display metrics, except getScreenSize, which asks the WindowManager's default
 * display. getNavigationBarHeight calls isNavigationBarShow first and reads the framework
 * dimension only when a bar is judged present, so it needs an Activity rather than a plain
 * Context. Both calculatePopWindowPos overloads measure the popup content view themselves and
 * combine it with the anchor's on-screen position to give absolute x and y.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取屏幕高度
     * @param context 上下文
     * @return 屏幕高度（单位px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @return 屏幕宽度（单位px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕尺寸
     * @param context 上下文
     * @return int[]{宽，高}
     */
    public static int[] getScreenSize(Context context) {
        // Metrics come from the default display through WINDOW_SERVICE, so the context must be
        // able to supply that service; the result is {width, height} in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return new int[]{metric.widthPixels, metric.heightPixels};
    }

    /**
     * 通过像素密度转换
     * @param context 上下文
     * @param dpValue 输入dp值
     * @return 对应px值
     */
    public static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Scales by display density and truncates toward zero, so 10 dp at density 2.75 gives 27.5
        // and returns 27.
        return (int) (dpValue * scale);
    }

    /**
     * 判断是否有Navigation Bar
     * @param activity 当前Activity（注意：不能是 Application ！！！）
     */
    public static boolean isNavigationBarShow(Activity activity) {
        boolean show;
        // From API 17 on, a bar is assumed when the full display height differs from the usable
        // height; for example, real 2340 against 2214 reports true. Only y is compared, so a bar
        // that narrows the width instead leaves the heights equal and reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point realPoint = new Point();
            display.getSize(point);
            display.getRealSize(realPoint);
            show = realPoint.y != point.y;
        } else {
            // Below API 17 the sizes are not compared here, so a permanent menu key or a hardware
            // back key is taken to mean there is no on-screen bar.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if(menu || back) {
                show = false;
            }else {
                show = true;
            }
        }
        return show;
    }

    /**
     * 获取NavigationBar的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShow(activity)){
            return 0;
        }
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the framework has no such dimension, which leaves height at
        // 0; otherwise the dimension is converted to pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        Log.e("ScreenUtils", "NavigationBar的高度:" + height);
        return height;
    }

    /**
     * 计算PopupWindow的位置（默认优先显示在目标下方，若屏幕内空间不足，则显示在上方）
     * @param anchor    目标控件
     * @param popup     PopupWindow的内容容器
     * @return int[]{x,y}
     */
    public static int[] calculatePopWindowPos(final View anchor, final View popup) {
        // Right-aligns the popup to the screen edge (x = screenWidth - popupWidth). It places the
        // popup below the anchor unless the space beneath is smaller than the popup's measured
        // height. Example: screen height 1920, anchor top 1700, anchor height 100 and popup height
        // 300 leave 120 px, so the popup goes above at y = 1400.
        int[] popupPos = new int[2];
        final int[] anchorPos = new int[2];
        // 获取目标控件在屏幕中的位置
        anchor.getLocationOnScreen(anchorPos);
        final int anchorHeight = anchor.getHeight();    // 目标控件的高度
        final int screenHeight = getScreenHeight(anchor.getContext());
        final int screenWidth = getScreenWidth(anchor.getContext());
        // 测量内容控件宽高
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popup.getMeasuredHeight(); // PopupWindow内容控件的高度
        int popupWidth = popup.getMeasuredWidth();  // PopupWindow内容控件的宽度
        boolean isNeedShowUp = (screenHeight - anchorPos[1] - anchorHeight < popupHeight);
        if (isNeedShowUp) {
            popupPos[0] = screenWidth - popupWidth ;
            popupPos[1] = anchorPos[1] - popupHeight ;
        } else {
            popupPos[0] = screenWidth - popupWidth ;
            popupPos[1] = anchorPos[1] + anchorHeight ;
        }
        return popupPos;
    }

    /**
     * Places the popup the same way as the other overload, but the caller picks above or below
     * instead of the free space deciding.
     */
    public static int[] calculatePopWindowPos(boolean isNeedShowUp, final View anchor, final View popup) {
        int[] popupPos = new int[2];
        final int[] anchorPos = new int[2];
        // 获取目标控件在屏幕中的位置
        anchor.getLocationOnScreen(anchorPos);
        final int anchorHeight = anchor.getHeight();    // 目标控件的高度
        final int screenHeight = getScreenHeight(anchor.getContext());
        final int screenWidth = getScreenWidth(anchor.getContext());
        // 测量内容控件宽高
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popup.getMeasuredHeight(); // PopupWindow内容控件的高度
        int popupWidth = popup.getMeasuredWidth();  // PopupWindow内容控件的宽度
        if (isNeedShowUp) {
            popupPos[0] = screenWidth - popupWidth ;
            popupPos[1] = anchorPos[1] - popupHeight ;
        } else {
            popupPos[0] = screenWidth - popupWidth ;
            popupPos[1] = anchorPos[1] + anchorHeight ;
        }
        return popupPos;
    }

    /**
     * 测量给定View的大小
     */
    public static void measureView(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null){
            return;
        }
        // Positive layout sizes become EXACTLY specs. 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // all fall to UNSPECIFIED, so that dimension takes its content size. Read the results
        // afterwards through getMeasuredWidth/Height.
        int widthSpec = params.width > 0 ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height,View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec,heightSpec);
    }

}
