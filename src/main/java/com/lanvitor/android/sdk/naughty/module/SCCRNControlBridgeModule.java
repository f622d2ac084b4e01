/*
 * Lets JavaScript act on the hosting Activity. SCCRNCloseView finishes it. SCCRNTriggleCallBack
 * converts the JS options into plain Java maps and lists and hands them to RNManager.handleData
 * with the callback id stored in the Activity's launching intent. parseReadableMap and
 * parseReadableArray call each other, so nested objects and arrays of any depth are converted.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Module : 用于 JS 对页面操作，如 finish 等
 *
 */
public class SCCRNControlBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNControlBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @SuppressWarnings("unused")
    public void SCCRNCloseView(ReadableMap options, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @ReactMethod
    @SuppressWarnings("unused")
    public void SCCRNTriggleCallBack(ReadableMap options, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The id is read from the intent extra "KEY_CALLBACK_ID"; an intent without it yields
            // 0, which is still passed on to handleData.
            int callbackId = activity.getIntent().getIntExtra("KEY_CALLBACK_ID", 0);
            RNManager.handleData(callbackId, parseReadableMap(options));
        }
    }

    /**
     * Converts a JS object into an ArrayMap. Strings and booleans keep their type, every number
     * becomes a Double (3 arrives as 3.0), nested objects and arrays recurse, and null or other
     * types are skipped, so their keys are absent. A null or empty input gives an empty map, never
     * null.
     */
    private Map<String, Object> parseReadableMap(ReadableMap options) {
        Map<String, Object> aOptions;
        if (options != null && options.keySetIterator().hasNextKey()) {
            aOptions = new ArrayMap<>(16);
            ReadableMapKeySetIterator iterator = options.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = options.getType(key);
                switch (type) {
                    case String:
                        aOptions.put(key, options.getString(key));
                        break;
                    case Boolean:
                        aOptions.put(key, options.getBoolean(key));
                        break;
                    case Number:
                        aOptions.put(key, options.getDouble(key));
                        break;
                    case Map:
                        aOptions.put(key, parseReadableMap(options.getMap(key)));
                        break;
                    case Array:
                        aOptions.put(key, parseReadableArray(options.getArray(key)));
                    default:
                        break;
                }
            }
        } else {
            aOptions = new ArrayMap<>(0);
        }
        return aOptions;
    }

    /**
     * Does the same conversion for arrays, returning a raw ArrayList in index order. Null elements
     * are skipped, so the list can be shorter than the input, for example [1, null, "a"] becomes
     * [1.0, "a"]. A null or empty input gives an empty list.
     */
    private List parseReadableArray(ReadableArray options) {
        List aOptions;
        if (options == null || options.size() == 0) {
            aOptions = new ArrayList();
        } else {
            aOptions = new ArrayList(16);
            for (int i = 0; i < options.size(); i++) {
                ReadableType type = options.getType(i);
                switch (type) {
                    case String:
                        aOptions.add(options.getString(i));
                        break;
                    case Boolean:
                        aOptions.add(options.getBoolean(i));
                        break;
                    case Number:
                        aOptions.add(options.getDouble(i));
                        break;
                    case Map:
                        aOptions.add(parseReadableMap(options.getMap(i)));
                        break;
                    case Array:
                        aOptions.add(parseReadableArray(options.getArray(i)));
                        break;
                    default:
                        break;
                }
            }
        }
        return aOptions;
    }

    @Override
    public String getName() {
        return "SCCRNControlBridge";
    }
}
