/*
 * Turns React Native bridge maps and arrays into org.json values, recursing through nesting.
 * toJSONObject and toJSONArray call each other, so any depth of maps inside arrays inside maps is
 * copied. A null input gives an empty object or array rather than null.
 */
package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the maps that JS hands to the bridge into JSON.
 */
public class MapUtil {

    private MapUtil() {
    }

    public static JSONObject toJSONObject(ReadableMap readableMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // An empty object rather than null, so a nested null map still yields a value that can be
        // put.
        if (readableMap == null) {
            return jsonObject;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Each ReadableType is read with its own getter; reading with the wrong getter would
            // throw.
            switch (readableMap.getType(key)) {
                case Null:
                    // JSONObject.NULL keeps the key present; putting a Java null would remove the
                    // key instead.
                    jsonObject.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    jsonObject.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // JS has one number type, so every number is read as a double.
                    jsonObject.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    jsonObject.put(key, readableMap.getString(key));
                    break;
                case Map:
                    // Recurses into a nested map; the call returns a fully built JSONObject.
                    jsonObject.put(key, toJSONObject(readableMap.getMap(key)));
                    break;
                case Array:
                    jsonObject.put(key, toJSONArray(readableMap.getArray(key)));
                    break;
                // Any other type is skipped and its key left out.
                default:
                    break;
            }
        }
        return jsonObject;
    }

    public static JSONArray toJSONArray(ReadableArray readableArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (readableArray == null) {
            return jsonArray;
        }
        // Walks by index, so the JSON keeps the array's order.
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    // A NULL element keeps later elements at their original indices.
                    jsonArray.put(JSONObject.NULL);
                    break;
                case Boolean:
                    jsonArray.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    jsonArray.put(readableArray.getDouble(i));
                    break;
                case String:
                    jsonArray.put(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.put(toJSONObject(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(toJSONArray(readableArray.getArray(i)));
                    break;
                default:
                    break;
            }
        }
        return jsonArray;
    }
}
