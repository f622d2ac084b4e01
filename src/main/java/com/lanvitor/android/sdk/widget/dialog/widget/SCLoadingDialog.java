/*
 * Shows a loading dialog built from a layout resource, with an optional message line. The message
 * is kept from the constructor and set in onCreate, once the layout exists.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.R;

/**
 * A loading dialog with a message. All apps ("tangeche"...) share one look.
 */
public class SCLoadingDialog extends Dialog {

    private final CharSequence mMessage;

    public SCLoadingDialog(Context context, CharSequence message, String appStyle) {
        // The dialog's look comes from the library's style resource.
        super(context, R.style.fcprompt_loading_dialog);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_loading_dialog);
        TextView message = (TextView) findViewById(R.id.fcprompt_loading_message);
        message.setText(mMessage);
        // A null or empty message hides the text view instead of leaving a blank line.
        message.setVisibility(mMessage == null || mMessage.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
