/*
 * Shows short toasts through one static Toast, cancelling the previous one first; a null context
 * or empty text is ignored.
 */
package com.wellevio.mcgj.android.sdk.old.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示：同一时间只保留一个 Toast，新的提示替换旧的
 */
public class ToastUtil {
    private static Toast sToast;

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context so the static field keeps no reference to a passed-in
        // Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
