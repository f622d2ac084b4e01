package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

/**
 * Asks for the reason of cancelling an order: the android.sdk.mcgjcustomerbusiness.order copy, reached under this package.
 */
public class CommonCancelOrderDialog extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.CommonCancelOrderDialog {
    public CommonCancelOrderDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme, content, listener);
    }
}
