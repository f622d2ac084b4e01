/*
 * Toast helpers that need no Context: they pass non-empty text to ToastUtil with the application
 * Context from Utils.getApp().
 */
package com.obvavo;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(Utils.getApp(), text);
        }
    }

    public static void showLong(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showLong(Utils.getApp(), text);
        }
    }
}
