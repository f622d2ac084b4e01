/*
 * Shows a spinner layout with the dialog style, and outside touches don't cancel it. setMessage
 * sets the text under the spinner and hides the text view when the message is null or empty.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

/**
 * A spinner shown while a request of the wallet runs.
 */
public class LoadingDialog extends BaseDialog {

    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.walletsdk_dialog_loading);
        setCanceledOnTouchOutside(false);
        tvMessage = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
