// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry here serves. Written from
// its callers: a per-activity builder for the status and navigation bars.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private boolean fitsSystemWindows;
    private boolean statusBarDarkFont;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private float statusBarAlpha = 1f;
    private float navigationBarAlpha = 1f;
    private boolean keyboardEnable;
    private int keyboardMode = -1;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * The builder of this activity; the same one on each call until destroy().
     */
    public static synchronized ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar barAlpha(float alpha) {
        this.statusBarAlpha = alpha;
        this.navigationBarAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarAlpha(float alpha) {
        this.navigationBarAlpha = alpha;
        return this;
    }

    /**
     * Only the soft-input mode is applied here; the real 2.x library also watches layout changes
     * to keep the content above the keyboard.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        this.keyboardMode = softInputMode;
        return this;
    }

    /**
     * Applies what was set: bar colours (with their alpha), dark status-bar text, whether the
     * content keeps clear of the system bars, and the soft-input mode.
     */
    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int status = statusBarColor != null ? statusBarColor : window.getStatusBarColor();
            window.setStatusBarColor(withAlpha(status, statusBarAlpha));
            int navigation = navigationBarColor != null ? navigationBarColor : window.getNavigationBarColor();
            window.setNavigationBarColor(withAlpha(navigation, navigationBarAlpha));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Dark status-bar text is set only from Android M on; the real library also sets it on
        // older MIUI and Flyme systems through their own calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = statusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable && keyboardMode != -1) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.remove(activity);
        }
    }

    /**
     * The stub scales the colour's own alpha channel, while the real library blends the colour
     * toward a transform colour (black by default) by this amount.
     */
    private static int withAlpha(int color, float alpha) {
        int a = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

}
