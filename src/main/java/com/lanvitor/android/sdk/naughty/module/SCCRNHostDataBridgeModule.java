/*
 * Maps the host app's string data from RNManager.handleHost into JavaScript as module
 * "SCCRNHostData", both as constants read once and through getHostData on demand.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * module : 将 native 中 的宿主数据映射 到 RN 中
 *
 */
public class SCCRNHostDataBridgeModule extends ReactContextBaseJavaModule {
    public SCCRNHostDataBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Copies the data into a new HashMap; handleHost must not return null here, because putAll
        // on null throws, whereas getHostData checks for null.
        final Map<String, Object> constants = new HashMap<>();
        Map<String, String> hostData = RNManager.getInstance().handleHost();
        constants.putAll(hostData);
        return constants;
    }

    @ReactMethod
    public void getHostData(final Callback callback) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        Map<String, String> hostData = RNManager.getInstance().handleHost();
        // When host data is null or empty the callback is never invoked, so the JS side gets no
        // reply at all; entries with null values are skipped.
        if (hostData != null && !hostData.isEmpty()) {
            Set<String> keys = hostData.keySet();
            for (String key : keys) {
                String value = hostData.get(key);
                if (value != null) {
                    params.putString(key, value);
                }
            }
            callback.invoke(null, params);
        }
    }

    @Override
    public String getName() {
        return "SCCRNHostData";
    }
}
