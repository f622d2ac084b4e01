/*
 * Builder-style dialog whose setters return this so calls chain; it inflates its own layout and
 * looks up the four text views once in the constructor.
 */
package com.lanvitor.takephoto.camera;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.takephoto.R;

/**
 * A dialog with a title, a message and one or two buttons; a button shows only once it is set.
 */
public class ConfirmDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mLeftButton;
    private final TextView mRightButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.takephoto_confirm_dialog);
        setContentView(R.layout.takephoto_dialog_confirm);
        // Outside taps don't close it; the back key still can, since cancelable stays at its
        // default.
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.takephoto_confirm_title);
        mMessage = (TextView) findViewById(R.id.takephoto_confirm_message);
        mLeftButton = (TextView) findViewById(R.id.takephoto_confirm_left);
        mRightButton = (TextView) findViewById(R.id.takephoto_confirm_right);
    }

    public ConfirmDialog setConfirmTitle(String title) {
        mTitle.setText(title);
        // An empty or null title hides the title view, so the dialog can show a message alone.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, View.OnClickListener listener) {
        mLeftButton.setText(text);
        // The listener is the only thing a click does; nothing here dismisses the dialog, so the
        // listener must call dismiss itself if the dialog should close.
        mLeftButton.setOnClickListener(listener);
        mLeftButton.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setRightButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
        mRightButton.setVisibility(View.VISIBLE);
        return this;
    }
}
