package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;

/**
 * The dialog that opens from the bottom of the screen: the customer module's one under this package's name.
 */
public class DialogFromBottom extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.DialogFromBottom {
    public DialogFromBottom(Context context) {
        super(context);
    }

    public DialogFromBottom(Context context, int themeResId) {
        super(context, themeResId);
    }
}
