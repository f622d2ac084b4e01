/*
 * Tells whether a soft or weak reference is missing or its referent has already been cleared.
 */
package com.obvavo;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ReferenceUtil {

    public static boolean checkNull(SoftReference reference) {
        return reference == null || reference.get() == null;
    }

    public static boolean checkNull(WeakReference reference) {
        return reference == null || reference.get() == null;
    }
}
