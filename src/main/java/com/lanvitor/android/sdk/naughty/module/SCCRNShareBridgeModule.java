/*
 * Forwards a share request from JS to the host's share code in RNManager.toShare. It passes the
 * current activity, four strings and the JS callback, so the host reports the outcome.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Module : RN 社交分享，交给宿主的分享实现
 */
public class SCCRNShareBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNShareBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Shares "title", "url", "content" and "image" (each "" when missing) from the current page.
     */
    @ReactMethod
    public void SCCRNShare(ReadableMap options, Callback callback) {
        // getCurrentActivity may be null and is passed as it is; the callback goes along
        // unchanged.
        RNManager.toShare(getCurrentActivity(), optString(options, "title"), optString(options, "url"),
                optString(options, "content"), optString(options, "image"), callback);
    }

    private static String optString(ReadableMap options, String key) {
        // A null map, a missing key or a null value all give "", so toShare never receives a null
        // string; for example {title: null} yields title "".
        return options != null && options.hasKey(key) && !options.isNull(key) ? options.getString(key) : "";
    }

    @Override
    public String getName() {
        return "SCCRNShareBridge";
    }
}
