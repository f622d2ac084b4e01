/*
 * Exposes one React Native method that hides the soft keyboard of the activity the React context
 * currently shows. The work is posted to the UI thread, where the activity's focus and window are
 * used. JS finds the module by the name that getName returns.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Module : 收起键盘
 */
public class SCCRNKeyboardBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNKeyboardBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Hides the soft keyboard of the current page; nothing happens without a page.
     */
    @ReactMethod
    public void SCCRNHideKeyboard(ReadableMap options, Callback callback) {
        // The activity is read on the calling thread and captured final for the runnable.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View focus = activity.getCurrentFocus();
                // With no focused view, the token of the decor view is used, which still names the
                // activity's window.
                View view = focus != null ? focus : activity.getWindow().getDecorView();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Flags 0 hide the keyboard whether it was shown explicitly or implicitly.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public String getName() {
        // JS reaches the module by this exact name, so renaming it breaks every caller.
        return "SCCRNKeyboardBridge";
    }
}
