package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.view.WindowManager;

import com.lanvitor.android.sdk.naughty.R;

/**
 * Shows a placeholder while the React Native view loads: the placeholder is the window's
 * background, which the root view covers once it has rendered.
 */
public class SplashScreen {

    private SplashScreen() {
    }

    public static void show(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setBackgroundDrawableResource(R.drawable.naughty_splash);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
