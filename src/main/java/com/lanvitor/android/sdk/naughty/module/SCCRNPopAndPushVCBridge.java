/*
 * Replaces the current page. It opens the new page through the open bridge's static openVC, using
 * the application context, then finishes the activity that was current when JS called.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Module : 关闭当前页面并打开新的页面
 */
public class SCCRNPopAndPushVCBridge extends ReactContextBaseJavaModule {

    public SCCRNPopAndPushVCBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Opens the page of "protocol" with "data", as the open bridge does, then finishes the current
     * page.
     */
    @ReactMethod
    public void PopAndPushVCBridge(ReadableMap options, Callback callback) {
        // Taken before openVC, so the page that gets finished is the one JS called from.
        Activity activity = getCurrentActivity();
        SCCRNOpenVCBridgeModule.openVC(getReactApplicationContext(), options, callback);
        // Without a current activity, the new page is still opened and nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public String getName() {
        // JS reaches this module under this name.
        return "SCCRNPopAndPushVCBridge";
    }
}
