package com.lanvitor.android.sdk.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the wallet. "Params" last; "cache params" are kept apart, for values that
 * only describe the flow under way (for example which entrance a password reset began from).
 * A value is stored as its own type (String, Integer, Boolean, Float, Long) and read back as the
 * type of the default given.
 */
public final class SharedPreferencesUtils {

    private static final String FILE_NAME = "walletsdk_share_data";
    private static final String CACHE_FILE_NAME = "walletsdk_cache_data";

    private SharedPreferencesUtils() {
    }

    public static void setParam(Context context, String key, Object object) {
        put(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, object);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return get(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, defaultObject);
    }

    public static void setCacheParam(Context context, String key, Object object) {
        put(context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE), key, object);
    }

    public static Object getCacheParam(Context context, String key, Object defaultObject) {
        return get(context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE), key, defaultObject);
    }

    private static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    private static Object get(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
