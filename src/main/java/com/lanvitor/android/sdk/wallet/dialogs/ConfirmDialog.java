/*
 * Builds a confirm dialog from a fixed layout with the dialog style, and touching outside does not
 * cancel it. Callers chain setters for the title, the message (centered or left-aligned) and each
 * button, then show it. The two buttons share one divider, which setButton shows only when both
 * are visible. A button click runs only the caller's listener, and nothing here dismisses the
 * dialog on a click. The dismiss listener is wrapped into the framework one, so callers get a
 * plain no-argument callback.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

/**
 * The wallet's confirm dialog: an optional title, a message, and one or two buttons. A button
 * shows only once it is set. The setters return the dialog, so calls chain.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final View divider;
    /**
     * Only stored and handed back by the getter; setRightButton does not wire it to the right
     * button, so whatever calls onPressed must read it through getOnRightBtnPressedListener.
     */
    private OnRightBtnPressedListener mOnRightBtnPressedListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.walletsdk_dialog_confirm);
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_confirm_title);
        tvMessage = (TextView) findViewById(R.id.tv_confirm_message);
        tvLeft = (TextView) findViewById(R.id.tv_confirm_left);
        tvRight = (TextView) findViewById(R.id.tv_confirm_right);
        divider = findViewById(R.id.v_confirm_button_divider);
    }

    public ConfirmDialog setConfirmTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title row, so setConfirmTitle(null) removes a title set
        // earlier.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        // Each message setter sets its own gravity, so whichever of setMessage and
        // setMessageAlignLeft runs last decides the alignment.
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(message);
        return this;
    }

    /**
     * Resolves the string resource with the dialog's context and delegates, so the message is
     * centered as well.
     */
    public ConfirmDialog setMessage(@StringRes int message) {
        return setMessage(getContext().getString(message));
    }

    public ConfirmDialog setMessageAlignLeft(String message) {
        tvMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvMessage.setText(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, View.OnClickListener listener) {
        setButton(tvLeft, text, listener);
        return this;
    }

    public ConfirmDialog setLeftButton(@StringRes int text, View.OnClickListener listener) {
        return setLeftButton(getContext().getString(text), listener);
    }

    public ConfirmDialog setRightButton(String text, View.OnClickListener listener) {
        setButton(tvRight, text, listener);
        return this;
    }

    public ConfirmDialog setRightButton(@StringRes int text, View.OnClickListener listener) {
        return setRightButton(getContext().getString(text), listener);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        // Recomputed after every button is set. Setting only the left button leaves the divider
        // GONE, and setting the right one afterwards turns it VISIBLE. A null listener still makes
        // the button visible.
        divider.setVisibility(tvLeft.getVisibility() == View.VISIBLE && tvRight.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public OnRightBtnPressedListener getOnRightBtnPressedListener() {
        return mOnRightBtnPressedListener;
    }

    public void setOnRightBtnPressedListener(OnRightBtnPressedListener listener) {
        mOnRightBtnPressedListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Overloads Dialog's own setOnDismissListener with a different parameter type, and
        // whichever is called last wins. A null argument clears the framework listener instead of
        // wrapping null, so onDismiss never dereferences a null listener.
        super.setOnDismissListener(listener == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Told when the right button is pressed, before the dialog's own action.
     */
    public interface OnRightBtnPressedListener {
        void onPressed();
    }

    public interface OnDismissListener {
        /**
         * Dismiss callback without the DialogInterface argument, used by the setOnDismissListener
         * overload above.
         */
        void onDismiss();
    }
}
