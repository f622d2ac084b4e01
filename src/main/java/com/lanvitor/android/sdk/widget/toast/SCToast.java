package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;

/**
 * A toast of a kind: "success" shows the centred success toast, any other kind the plain one.
 */
public class SCToast {

    public static final String TYPE_SUCCESS = "success";

    public static void toast(Context context, String type, String message, int duration) {
        if (context == null) {
            return;
        }
        FCToast.toast(context, message, duration,
                TextUtils.equals(type, TYPE_SUCCESS) ? FCToast.TOAST_TYPE_SUCCESS : FCToast.TOAST_TYPE_DEFAULT);
    }
}
