/*
 * Typed lookups on loosely typed maps, each returning a fallback when the key is missing or the
 * value has another runtime type, plus getMapForJson, which copies a JSON object's top-level
 * entries into a HashMap. Each lookup calls payload.get, so a null map throws
 * NullPointerException.
 */
package com.lanvitor.android.h5.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapUtil {
    /**
     * @param payload     json数据
     * @param key         提取的key的名字
     * @param pDefault 如果数据不存在，返回默认值
     * @return 返回提取的数据
     */
    public static int optInt(Map payload, String key, int pDefault) {
        int ret = pDefault;

        Object o = payload.get(key);
        // Only Double and Long are converted; an Integer or any other type yields pDefault.
        // intValue truncates, so 3.9 gives 3, and a Long beyond int range keeps only its low 32
        // bits.
        if (o != null) {
            if (o instanceof Double)
                ret = ((Double) o).intValue();
            else if (o instanceof Long)
                ret = ((Long) o).intValue();
        }

        return ret;
    }

    /**
     * @param payload     json数据
     * @param key         提取的key的名字
     * @param pDefault 如果数据不存在，返回默认值
     * @return 返回提取的数据
     */
    public static String optString(Map payload, String key, String pDefault) {
        String ret = pDefault;

        Object o = payload.get(key);
        // Non-String values, numbers included, yield pDefault.
        if (o != null && o instanceof String) {
            ret = (String) o;
        }

        return ret;
    }

    /**
     * @param payload     json数据
     * @param key         提取的key的名字
     * @param pDefault 如果数据不存在，返回默认值
     * @return 返回提取的数据
     */
    public static double optDouble(Map payload, String key, double pDefault) {
        double ret = pDefault;

        Object o = payload.get(key);
        // Only Double matches; an Integer or Long value yields pDefault.
        if (o != null && o instanceof Double) {
            ret = (Double) o;
        }

        return ret;
    }

    public static String[] optStringArray(Map payload, String key) {
        String[] ss = new String[0];
        Object o = ss;

        o = payload.get(key);
        // Anything but a String[] gives a new empty array, never null.
        if (o != null && o instanceof String[]) {
            o = (String[]) o;
            ss = (String[]) o;
        }

        return ss;
    }

    public static ArrayList optArrayList(Map payload, String key) {
        ArrayList ret = new ArrayList(0);

        Object o = payload.get(key);
        if (o != null && o instanceof ArrayList) {
            // Returns the map's own list, so changes made by the caller show up in payload.
            ret = (ArrayList) o;
        }

        return ret;
    }

    /**
     * @param payload     json数据
     * @param key         提取的key的名字
     * @param pDefault 如果数据不存在，返回默认值
     * @return 返回提取的数据
     */
    public static boolean optBoolean(Map payload, String key, boolean pDefault) {
        boolean ret = pDefault;

        Object o = payload.get(key);
        if (o != null && o instanceof Boolean) {
            ret = (Boolean) o;
        }

        return ret;
    }

    /**
     * @param payload json数据
     * @param key     提取的key的名字
     * @return 返回提取的数据
     */
    public static Map<Object, Object> optMap(Map payload, String key) {
        // Unlike the other lookups this returns null, not an empty map, when the key is missing or
        // its value is not a Map.
        Map ret = null;

        Object o = payload.get(key);
        if (o != null && o instanceof Map) {
            ret = (Map) o;
        }

        return ret;
    }

    /**
     * 将Json转换成Map
     */
    public static Map getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        Map<Object, Object> valueMap = new HashMap<>();
        try {
            // Any exception during parsing is swallowed and leaves an empty map.
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Values are stored as org.json returns them: nested objects and arrays stay
                // JSONObject and JSONArray, so optMap and optArrayList return null or an empty
                // list for them.
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
        } catch (Exception e) {
        }
        return valueMap;
    }
}
