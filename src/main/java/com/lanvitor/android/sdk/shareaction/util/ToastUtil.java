/*
 * Shows share messages through one lazily created static Toast, built from the application context
 * and reused via setText, so a new message replaces the old one.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast;

    public static void showShareToast(Context context,String toastStr) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), toastStr, Toast.LENGTH_SHORT);
        }
        mToast.setText(toastStr);
        mToast.show();
    }
}
