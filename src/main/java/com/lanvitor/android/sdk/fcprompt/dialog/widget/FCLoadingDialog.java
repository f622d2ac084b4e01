/*
 * Shows a loading-style dialog whose message may be set before or after the dialog is created:
 * setMessage always stores the text, and onCreate, once the layout is inflated, applies the stored
 * text to the message view.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

/**
 * A small loading dialog: a spinner, and a message when one is set.
 */
public class FCLoadingDialog extends Dialog {

    private CharSequence mMessage;
    private TextView mMessageView;

    public FCLoadingDialog(Context context) {
        super(context, R.style.fcprompt_loading_dialog);
    }

    public FCLoadingDialog(Context context, CharSequence message) {
        this(context);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_loading_dialog);
        mMessageView = (TextView) findViewById(R.id.fcprompt_loading_message);
        // Before onCreate the message view is null, so setMessage only stored the text; this call
        // shows it now that the view exists.
        setMessage(mMessage);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
            // A null or empty message hides the text view, so setMessage("") leaves only the rest
            // of the layout showing.
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
