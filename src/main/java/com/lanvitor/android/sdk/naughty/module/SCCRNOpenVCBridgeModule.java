/*
 * Opens a new page requested by JavaScript by passing the "protocol" string and the "data" map to
 * RNManager.mergeProtocolData, along with the Activity to start from. When no Activity is current
 * yet, the request is deferred until the host next resumes with one.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Module : RN 内打开新的页面
 *
 */
public class SCCRNOpenVCBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNOpenVCBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * A missing "protocol" becomes an empty string and a missing "data" an empty map, so
     * mergeProtocolData never receives null for either.
     */
    public static void openVC(final ReactApplicationContext reactApplicationContext, ReadableMap options, final Callback callback) {
        final String protocol;
        if (options.hasKey("protocol")) {
            protocol = options.getString("protocol");
        } else {
            protocol = "";
        }
        final ReadableMap map;
        if (options.hasKey("data")) {
            map = options.getMap("data");
        } else {
            map = Arguments.createMap();
        }
        Activity activity = reactApplicationContext.getCurrentActivity();
        if (activity == null) {
            // The listener waits for the first resume that has an Activity, then unregisters
            // itself before opening the page so the request runs only once; a resume without an
            // Activity leaves it registered.
            reactApplicationContext.addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    Activity activity = reactApplicationContext.getCurrentActivity();
                    if (activity != null) {
                        reactApplicationContext.removeLifecycleEventListener(this);
                        RNManager.mergeProtocolData(activity, protocol, map, callback);
                    }
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });
        } else {
            RNManager.mergeProtocolData(activity, protocol, map, callback);
        }
    }

    @ReactMethod
    public void OpenVCBridge(ReadableMap options, Callback callback) {
        openVC(getReactApplicationContext(), options, callback);
    }

    @Override
    public String getName() {
        return "SCCRNOpenVCBridge";
    }
}
