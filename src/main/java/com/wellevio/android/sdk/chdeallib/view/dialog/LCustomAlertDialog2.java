/*
 * Shows a platform AlertDialog whose message is rendered from HTML in a padded TextView. Its
 * single button closes the dialog and then calls the listener.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * One-button alert whose message is HTML (e.g. an explanation with highlighted parts).
 */
public class LCustomAlertDialog2 {
    public static AlertDialog showDialogHtml(Context context, String title, String html, float msgSize,
                                             String buttonText, final View.OnClickListener listener) {
        TextView message = new TextView(context);
        // The padding is 20 dp in pixels with half of it on top; at density 2 that is 40 px at the
        // sides and 20 px on top.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgSize);
        // Null or empty html gives an empty message rather than parsing.
        message.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(message)
                .setPositiveButton(buttonText, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        // The listener receives the message TextView, not the button.
                        listener.onClick(message);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
