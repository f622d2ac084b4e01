package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;

import java.lang.ref.Reference;

/**
 * 弱引用对象判空与客服电话读取
 */
public class ReferenceUtil {
    /** True when the object is gone: null, or a reference whose referent was cleared. */
    public static boolean checkNull(Object object) {
        if (object instanceof Reference) {
            return ((Reference<?>) object).get() == null;
        }
        return object == null;
    }

    public static String getPhoneLine(Context context) {
        return PreferencesUtils.getPhoneLine(context);
    }
}
