/*
 * A React Native module that lets JS open another bundle's component in a new page. It does this
 * by handing the component name and props to RNManager. No result is reported back through the
 * callback.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Module : RN 内打开另一个 bundle 模块
 */
public class SCCRNModuleBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNModuleBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Opens the bundle named "module" with "props" (a map, whose values go as they are); nothing
     * happens without a module name.
     */
    @ReactMethod
    public void SCCRNOpenModule(ReadableMap options, Callback callback) {
        if (options == null || !options.hasKey("module")) {
            return;
        }
        // Starts as an empty map, so a missing or null "props" still gives setProps a map, never
        // null.
        Map<String, Object> props = new HashMap<>();
        if (options.hasKey("props") && !options.isNull("props")) {
            props.putAll(options.getMap("props").toHashMap());
        }
        Activity activity = getCurrentActivity();
        // Falls back to the application context when no activity is in front, so the page is still
        // started.
        Context context = activity != null ? activity : getReactApplicationContext();
        // The chain runs in order: the name and props are given to the instance before
        // startActivity runs.
        RNManager.getInstance()
                .setComponentName(options.getString("module"))
                .setProps(props)
                .startActivity(context);
    }

    @Override
    public String getName() {
        // JS reaches this module under this name.
        return "SCCRNModuleBridge";
    }
}
