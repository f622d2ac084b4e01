/*
 * Keeps one static Dialog, built in code as a centred vertical stack: a spinner with an optional
 * text line under it. showLoading first dismisses any earlier dialog, so at most one is held.
 * disDialog dismisses and clears the reference, so isShowing reports false afterwards.
 */
package com.wellevio.paybag.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pay bag's one loading dialog: a spinner with an optional message. Showing it again replaces
 * the one that is up.
 */
public class LoadingDialog {

    /**
     * Holds the last shown dialog, and with it its context, until disDialog clears it.
     */
    private static Dialog dialog;

    public static void showLoading(Context context, String msg, boolean cancelable) {
        disDialog();
        try {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 20 dp in px, truncated; at density 2.75 it is 55 px.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            if (!TextUtils.isEmpty(msg)) {
                TextView text = new TextView(context);
                text.setText(msg);
                layout.addView(text);
            }
            dialog = new Dialog(context);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // A failed build leaves no reference, so isShowing stays false.
            dialog = null;
            e.printStackTrace();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void disDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even when dismiss threw, for example because the window was
            // gone.
            dialog = null;
        }
    }
}
