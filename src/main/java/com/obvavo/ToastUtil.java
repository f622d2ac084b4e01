/*
 * Shows short or long toasts from a string resource or from text, and skips a null context or
 * empty text. The int overloads resolve the resource and then go through the private show. That
 * method creates the toast and keeps a soft reference to it in a static field. cancel uses that
 * reference to hide the most recently shown toast, if it has not yet been collected.
 */
package com.obvavo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static SoftReference<Toast> mToast;

    public ToastUtil() {
    }
    public static final void show(Context context, int message) {
        show(context, getString(context, message));
    }

    public static final void show(Context context, CharSequence message) {
        // Durations 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
        show(context, message, 0);
    }

    public static final void showLong(Context context, int message) {
        showLong(context, getString(context, message));
    }

    public static final void showLong(Context context, CharSequence message) {
        show(context, message, 1);
    }

    private static final String getString(Context context, int message) {
        return context == null ? null : context.getString(message);
    }

    public static void cancel() {
        if (!ReferenceUtil.checkNull(mToast)) {
            ((Toast) mToast.get()).cancel();
        }

    }

    private static final void show(Context context, final CharSequence message, final int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context, message, duration);
            mToast = new SoftReference<Toast>(toast);
            toast.show();
        }

    }

}
