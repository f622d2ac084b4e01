/*
 * Places the dialog's window in onCreate: gravity at the bottom, full width, height wrapping its
 * content. It also lets a tap outside the window cancel the dialog.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen across its full width.
 */
public class DialogFromBottom extends Dialog {

    public DialogFromBottom(Context context) {
        super(context);
    }

    public DialogFromBottom(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The attributes are changed in place and take effect only once passed back through
            // setAttributes.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Set in onCreate, so it replaces a setCanceledOnTouchOutside(false) made before the
        // dialog is first shown.
        setCanceledOnTouchOutside(true);
    }
}
