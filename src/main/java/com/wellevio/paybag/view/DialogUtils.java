/*
 * Builds an app-compat alert with a title, a message and one confirm button. The three public
 * entry points differ only in title, callback, and whether the caller is finished. Back and
 * outside touches do not cancel it, so the button is the only way out. Its handler dismisses the
 * dialog, runs the callback, and then finishes the activity when asked.
 */
package com.wellevio.paybag.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * One-button notice dialogs of the pay bag. A dialog that cannot be shown (no window) is skipped.
 */
public class DialogUtils {

    public interface OnCallBackListener {
        void onCallBack();
    }

    public static void showDialog(Context context, String content) {
        // The default title used by both short forms.
        show(context, "提示", content, null, false);
    }

    /** Closing the dialog also finishes the activity. */
    public static void showDialogFinish(Context context, String content) {
        show(context, "提示", content, null, true);
    }

    /** The listener runs after the dialog closed. */
    public static void showDialog(Context context, String title, String content, OnCallBackListener listener) {
        show(context, title, content, listener, false);
    }

    private static void show(final Context context, String title, String content,
                             final OnCallBackListener listener, final boolean finish) {
        // Errors from building or showing are only printed; the caller gets no sign that nothing
        // appeared.
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onCallBack();
                            }
                            // Finishing needs an Activity; with any other context the button only
                            // closes the dialog.
                            if (finish && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
