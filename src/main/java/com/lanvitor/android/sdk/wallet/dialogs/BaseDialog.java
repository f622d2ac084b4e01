/*
 * Common parent of the wallet dialogs; it adds nothing to Dialog and only passes the context and
 * optional theme resource through.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the wallet's themed dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
