/*
 * Shows a standard platform Toast whose content view is inflated from one of two layouts chosen by
 * toastType; the success layout is also centered on screen. toast() simply delegates to toast2 and
 * drops the Toast that toast2 returns.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.R;

public class FCToast {
    @SuppressWarnings("unused")
    public static final int LENGTH_SHORT = 0;
    @SuppressWarnings("unused")
    public static final int LENGTH_LONG = 1;

    public static final int TOAST_TYPE_DEFAULT = 0;
    public static final int TOAST_TYPE_SUCCESS = 1;

    @SuppressWarnings("all")
    public static void toast(Context context, String popupString, int length, int toastType){
        FCToast.toast2(context, popupString, length, toastType);
    }

    @SuppressWarnings("unused")
    public static Toast toast2(Context context, String popupString, int length, int toastType){

        // Nothing is shown for a null or empty message; the caller receives null.
        if(TextUtils.isEmpty(popupString)){
            return null;
        }

        Toast toast = new Toast(context);

        switch (toastType){
            // TOAST_TYPE_DEFAULT keeps the platform's default Toast position.
            case 0: {
                View contentView = LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_default, null, false);
                TextView textView = (TextView) contentView.findViewById(R.id.toastMessage);
                textView.setText(popupString);
                toast.setView(contentView);
                break;
            }
            // TOAST_TYPE_SUCCESS uses its own layout and is centered with no offset.
            case 1: {
                View contentView = LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_success,null,false);
                TextView textView = (TextView) contentView.findViewById(R.id.toastMessage);
                textView.setText(popupString);
                toast.setView(contentView);
                toast.setGravity(Gravity.CENTER,0,0);
                break;
            }
            default:
                break;
        }

        toast.setDuration(length);
        toast.show();

        return toast;
    }
}
