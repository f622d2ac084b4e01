package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen across its full width: the android.sdk.mcgjcustomerbusiness.view.dialog copy, reached under this package.
 */
public class DialogFromBottom extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.DialogFromBottom {
    public DialogFromBottom(Context context) {
        super(context);
    }

    public DialogFromBottom(Context context, int themeResId) {
        super(context, themeResId);
    }
}
