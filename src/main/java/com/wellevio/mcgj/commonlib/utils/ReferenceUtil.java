/*
 * Each overload returns true when either the reference object is null or its referent has been
 * cleared, treating both cases alike.
 */
package com.wellevio.mcgj.commonlib.utils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 检查引用是否存在
 */
public class ReferenceUtil {

    /**
     * 检查软引用
     */
    public static boolean checkNull(SoftReference reference) {
        return reference == null || reference.get() == null;
    }

    /**
     * 检查弱引用
     */
    public static boolean checkNull(WeakReference reference) {
        return reference == null || reference.get() == null;
    }
}
