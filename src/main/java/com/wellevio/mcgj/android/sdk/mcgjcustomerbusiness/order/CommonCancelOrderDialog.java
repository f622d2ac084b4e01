/*
 * Lets the user type a reason for cancelling an order and hands it, together with which button was
 * pressed, to a listener. onCreate inflates the layout, fills the reason field with the given text
 * when that text is non-empty, and routes both buttons to onClick. onClick trims the typed text
 * and passes the dialog itself, so the listener can dismiss it or keep it open.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

/**
 * Asks for the reason of cancelling an order. Both buttons report to the listener with the typed
 * reason; the listener decides whether the dialog closes.
 */
public class CommonCancelOrderDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private EditText reasonEdit;

    public CommonCancelOrderDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.content = content;
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_dialog_cancel_order);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        reasonEdit = findViewById(R.id.cancel_reason_edit);
        // A null or empty content leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            reasonEdit.setText(content);
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing could close the dialog, so either button just dismisses it.
        if (listener == null) {
            dismiss();
            return;
        }
        String reason = reasonEdit.getText().toString().trim();
        // confirm is true only for the submit button; cancel reports false. Trimming turns a
        // reason of only spaces into an empty string.
        listener.onClick(this, v.getId() == R.id.submit, reason);
    }
}
