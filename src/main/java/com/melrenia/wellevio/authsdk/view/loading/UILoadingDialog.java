package com.melrenia.wellevio.authsdk.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The auth screens' one loading dialog. Type "1" is the spinner alone (first loads), type "2"
 * the spinner with the message (sending). Showing again replaces the one that is up.
 */
public class UILoadingDialog {

    private static Dialog dialog;

    /** isTouchOD: whether touching outside (or back) closes it. */
    public static void showLoading(Context context, String type, String loadMsg, boolean isTouchOD) {
        hideLoading();
        try {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            if ("2".equals(type) && !TextUtils.isEmpty(loadMsg)) {
                TextView text = new TextView(context);
                text.setText(loadMsg);
                layout.addView(text);
            }
            dialog = new Dialog(context);
            dialog.setContentView(layout);
            dialog.setCancelable(isTouchOD);
            dialog.setCanceledOnTouchOutside(isTouchOD);
            dialog.show();
        } catch (Exception e) {
            dialog = null;
            e.printStackTrace();
        }
    }

    public static void hideLoading() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
