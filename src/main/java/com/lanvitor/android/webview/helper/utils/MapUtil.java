/*
 * Readers for values in an untyped Map that return a default when the key is missing or holds
 * another type. The payload itself must not be null, since each reader calls get on it directly.
 */
package com.lanvitor.android.webview.helper.utils;

import java.util.ArrayList;
import java.util.Map;

public final class MapUtil {

    public static int optInt(Map payload, String key, int pDefault) {
        int ret = pDefault;
        Object o = payload.get(key);
        if (o != null) {
            if (o instanceof Integer) {
                ret = (Integer) o;
            } else if (o instanceof Double) {
                // Doubles are truncated toward zero, so 3.9 gives 3; Longs are narrowed, keeping
                // only the low 32 bits.
                ret = (int) (double) (Double) o;
            } else if (o instanceof Long) {
                ret = (int) (long) (Long) o;
            }
        }
        return ret;
    }

    public static String optString(Map payload, String key, String pDefault) {
        String ret = pDefault;
        Object o = payload.get(key);
        if (o != null) {
            if(o instanceof String){
                ret = (String) o ;
            }
        }
        return ret;
    }

    public static ArrayList optArrayList(Map payload, String key) {
        ArrayList ret = null;
        Object o = payload.get(key);
        if (o != null) {
            if(o instanceof ArrayList){
                ret = (ArrayList) o ;
            }
        }
        // Unlike optMap, which returns null when the value is absent, this always returns a list:
        // a fresh empty one when the key is missing or does not hold an ArrayList.
        if(ret == null){
            ret = new ArrayList();
        }
        return ret;
    }

    public static Map<Object, Object> optMap(Map payload, String key) {
        Map ret = null;
        Object o = payload.get(key);
        if (o != null) {
            if (o instanceof Map) {
                ret = (Map) o;
            }
        }
        return ret;
    }

}
