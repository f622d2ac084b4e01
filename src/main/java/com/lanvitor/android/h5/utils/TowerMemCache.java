/*
 * Keeps one eagerly created, process-wide cache that maps string keys to Tower objects in a
 * HashMap. Putting an existing key replaces its Tower, and getTower returns null for a key never
 * stored.
 */
package com.lanvitor.android.h5.utils;

import com.lanvitor.android.webview.Tower;

import java.util.HashMap;
import java.util.Map;

public class TowerMemCache {

    private static TowerMemCache sInstance = new TowerMemCache();

    private Map<String, Tower<Map, Object>> sCache = new HashMap<>(4);

    /**
     * get instance
     **/
    public static TowerMemCache getInstance() {
        return sInstance;
    }

    public void setsCache(String key, Tower<Map, Object> tower) {
        sCache.put(key, tower);
    }

    public Tower<Map, Object> getTower(String key) {
        return sCache.get(key);
    }

}
