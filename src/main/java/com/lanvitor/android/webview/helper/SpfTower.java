/*
 * Keeps one flag, whether an offline H5 package is present, in a private SharedPreferences file
 * named tower, behind a lazily created singleton.
 */
package com.lanvitor.android.webview.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Describe: h5 tower 提供的sharePreference文件共享
 */

public class SpfTower {
    private final static String SPF_NAME = "tower";
    private final static String SPF_LOCAL_H5 = "local_h5";

    /**
     * 以下是单例代码 可以防止多次初始化
     */
    private SharedPreferences mAppSpfUtil;
    private volatile static SpfTower INSTANCE = null;

    private SpfTower(Context context) {
        mAppSpfUtil = context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    public static SpfTower getInstance(Context context) {
        // Double-checked locking on the volatile field builds a single instance; only the context
        // from the first call is used, and later contexts are ignored.
        if (INSTANCE == null) {
            synchronized (SpfTower.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpfTower(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 是否含有离线包
     */
    public boolean isExistLocalH5() {
        return mAppSpfUtil.getBoolean(SPF_LOCAL_H5, false);
    }

    public void setLocalH5(boolean isHave) {
        // apply writes to disk asynchronously; isExistLocalH5 returns false until this has been
        // called.
        mAppSpfUtil.edit().putBoolean(SPF_LOCAL_H5, isHave).apply();
    }
}
