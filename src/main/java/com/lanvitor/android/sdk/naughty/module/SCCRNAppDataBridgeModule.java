/*
 * Exposes the values returned by RNManager.getConstants to JavaScript under the module name
 * "SCCRNAppData", both as static constants and through the getAppData callback.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.Map;
import java.util.Set;

/**
 * Module : RN 启动所需要的初始化数据
 *
 */
public class SCCRNAppDataBridgeModule extends ReactContextBaseJavaModule {
    public SCCRNAppDataBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        return RNManager.getConstants();
    }

    @ReactMethod
    public void getAppData(Callback callback) {
        // Each non-null value is turned into a string with toString, so numbers and booleans reach
        // JS as text and null entries are dropped. When there are no constants, the callback gets
        // the literal string "{}" instead of a map.
        Map<String, Object> constants = getConstants();
        if (constants != null && !constants.isEmpty()) {
            WritableMap params = Arguments.createMap();
            Set<String> keys = constants.keySet();
            for (String key : keys) {
                Object value = constants.get(key);
                if (value != null) {
                    params.putString(key, value.toString());
                }
            }
            callback.invoke(null, params);
        } else {
            callback.invoke(null, "{}");
        }
    }

    @Override
    public String getName() {
        return "SCCRNAppData";
    }
}
