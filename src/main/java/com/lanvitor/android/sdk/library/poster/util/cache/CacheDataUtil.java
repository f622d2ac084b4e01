/*
 * Keeps string values in two separate stores: a private SharedPreferences file that lasts across
 * launches, and a process-wide in-memory map that is lost when the process ends. init must run
 * before any persistent method is called with a non-empty key, because sPref stays null until
 * then. The memory methods need no setup, and a value put in one store is never visible through
 * the other.
 */
package com.lanvitor.android.sdk.library.poster.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.Map;

public class CacheDataUtil {
    private static SharedPreferences sPref;

    /**
     * Starts with a capacity of 10 and grows as entries are added.
     */
    private static Map<String,String> sData = new ArrayMap<>(10);

    public static void init() {
        HostInfo info = Sdk.getHostInfo();
        sPref = info.getApplication().getSharedPreferences("CreativePoster", Context.MODE_PRIVATE);
    }

    public static void putCacheData(@NonNull String key, String data) {
        if(!TextUtils.isEmpty(key)) {
            // apply writes to disk in the background, so this returns at once, and a later
            // getCacheData in this process already sees the value.
            sPref.edit().putString(key, data).apply();
        }
    }

    public static String getCacheData(@NonNull String key, String defVal) {
        if(!TextUtils.isEmpty(key)) {
            return sPref.getString(key, defVal);
        }
        return defVal;
    }

    public static void removeCacheData(@NonNull String key) {
        if(!TextUtils.isEmpty(key)) {
            sPref.edit().remove(key).apply();
        }
    }

    public static void clearMemoryCache() {
        sData.clear();
    }


    public static void putMemoryData(String key, String data) {
        sData.put(key, data);
    }

    public static void removeMemoryData(String key) {
        sData.remove(key);
    }

    public static String getMemoryData(String key, String defValue) {
        // containsKey is checked instead of testing get for null, so a key stored with a null
        // value returns null rather than defValue.
        if (sData.containsKey(key)) {
            return sData.get(key);
        }
        return defValue;
    }

}
