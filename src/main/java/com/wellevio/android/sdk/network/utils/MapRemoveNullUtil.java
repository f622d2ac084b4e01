/*
 * Changes the given map in place and returns nothing; a null map is left alone.
 */
package com.wellevio.android.sdk.network.utils;

import java.util.Iterator;
import java.util.Map;

/**
 * 去掉参数表里键或值为 null 的项（Retrofit 的 QueryMap/FieldMap 不接受 null）
 */
public class MapRemoveNullUtil {

    public static void removeNullEntry(Map<String, String> map) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                // Removing through the iterator avoids ConcurrentModificationException. A map that
                // forbids removal throws UnsupportedOperationException here.
                iterator.remove();
            }
        }
    }
}
