/*
 * Copies a Java map, nested to any depth, into React Native WritableMap and WritableArray
 * containers made by Arguments. toWritableMap and toWritableArray call each other for every nested
 * map, iterable or object array, so the whole tree is copied depth-first. Both methods check types
 * in the same order, so a value becomes the same JS type whether it sits in a map or in an array.
 */
package com.wellevio.mcgj.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Turns native values into what React Native hands to JS.
 */
public class ReactNativeUtil {

    /**
     * Copies each entry by its type: nested maps and lists (and arrays) are copied in turn,
     * any other object goes as its string.
     */
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        // A null map gives an empty map instead of null, so the result can be handed straight to
        // the bridge.
        if (map == null) {
            return writableMap;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                writableMap.putNull(key);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Map) {
                writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Iterable || value instanceof Object[]) {
                writableMap.putArray(key, toWritableArray(value));
            } else {
                writableMap.putString(key, value.toString());
            }
        }
        return writableMap;
    }

    private static WritableArray toWritableArray(Object values) {
        WritableArray writableArray = Arguments.createArray();
        // An Object array is wrapped in a list view so that one loop walks both arrays and
        // iterables.
        Iterable<?> items = values instanceof Object[] ? java.util.Arrays.asList((Object[]) values) : (Iterable<?>) values;
        for (Object value : items) {
            if (value == null) {
                writableArray.pushNull();
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                writableArray.pushInt((Integer) value);
            } else if (value instanceof Number) {
                writableArray.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else if (value instanceof Map) {
                writableArray.pushMap(toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Iterable || value instanceof Object[]) {
                writableArray.pushArray(toWritableArray(value));
            } else {
                writableArray.pushString(value.toString());
            }
        }
        return writableArray;
    }
}
