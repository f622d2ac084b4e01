/*
 * Shows one toast at a time: every public overload ends in the private show, which cancels the
 * previous toast if it is still reachable before showing and remembering the new one.
 */
package com.wellevio.mcgj.commonlib.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class ToastUtil {

    /**
     * Soft reference, so the last toast may be collected under memory pressure, leaving nothing to
     * cancel.
     */
    private static SoftReference<Toast> mToast;

    public static final void show(Context context, @StringRes int resId) {
        show(context, getString(context, resId));
    }

    public static final void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static final void showLong(Context context, @StringRes int resId) {
        showLong(context, getString(context, resId));
    }

    public static final void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    @Nullable
    private static final String getString(Context context, @StringRes int resId) {
        // A null context yields null text, which the final show then skips.
        return context == null ? null : context.getString(resId);
    }

    private static final void show(Context context, CharSequence message, int duration) {
        // A null context or empty text shows nothing and leaves the previous toast untouched.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!ReferenceUtil.checkNull(mToast)) {
            mToast.get().cancel();
        }
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        mToast = new SoftReference<>(toast);
    }
}
