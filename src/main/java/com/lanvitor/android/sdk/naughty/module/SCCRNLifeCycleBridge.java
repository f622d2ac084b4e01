/*
 * Forwards page-visibility events from JavaScript to RNManager.handleLifeCycle and gives
 * JavaScript the component name and props of the current SCRNBaseActivity. Both event methods
 * build the same two-key payload with getStringObjectMap, which falls back to the current
 * Activity's component name when JS names no module.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class SCCRNLifeCycleBridge extends ReactContextBaseJavaModule {

    public SCCRNLifeCycleBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void pageAppear(ReadableMap options, Callback callback) {
        Map<String, Object> data = getStringObjectMap(options);
        // getCurrentActivity may be null here and is passed on unchanged; the JS callback is never
        // invoked.
        RNManager.handleLifeCycle(getCurrentActivity(), "pageAppear", data);
    }

    @ReactMethod
    public void pageDisappear(ReadableMap options, Callback callback) {
        Map<String, Object> data = getStringObjectMap(options);
        RNManager.handleLifeCycle(getCurrentActivity(), "pageDisappear", data);
    }

    @ReactMethod
    public void getPageParams(ReadableMap options, Callback callback) {
        // The callback always fires. If the current Activity is missing or is not an
        // SCRNBaseActivity the result is an empty map, and "props" is added only when getProps
        // returns non-null.
        WritableMap result = Arguments.createMap();
        Activity current = getCurrentActivity();
        if (current != null && (current instanceof SCRNBaseActivity)) {
            result.putString("module", ((SCRNBaseActivity) current).getMainComponentName());
            WritableMap props = Arguments.createMap();
            Map<String, Object> map = ((SCRNBaseActivity) current).getProps();
            if (map != null) {
                for (Map.Entry<String, Object> set : map.entrySet()) {
                    String key = set.getKey();
                    Object value = set.getValue();
                    if (key != null && value != null) {
                        // Prop values are turned into strings with toString, and entries with a
                        // null key or value are dropped.
                        props.putString(key, value.toString());
                    }
                }
                result.putMap("props", props);
            }
        }
        callback.invoke(null, result);
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(ReadableMap options) {
        Map<String, Object> map = new HashMap<>(2);
        String protocol = "";
        String module = "";
        if (options.hasKey("router")) {
            protocol = options.getString("router");
        }
        if (options.hasKey("module")) {
            module = options.getString("module");
        } else {
            Activity current = getCurrentActivity();
            if (current != null && (current instanceof SCRNBaseActivity)) {
                module = ((SCRNBaseActivity) current).getMainComponentName();
            }
        }
        map.put("router", protocol);
        map.put("module", module);
        return map;
    }

    @Override
    public String getName() {
        return "SCCRNLifeCycleBridge";
    }
}
