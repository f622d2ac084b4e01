/*
 * Starts with the spinner from its layout, and outside touches don't cancel it. setMessage updates
 * the text at any time. setIcon switches the view to a result state by hiding the spinner and
 * showing the icon. Nothing here switches back, so once an icon is shown the dialog stays that way
 * until it is dismissed.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

/**
 * Shown while a payment runs: a spinner and a message. Once the outcome is known an icon
 * (success or failure) takes the spinner's place.
 */
public class LoadingPayDialog extends BaseDialog {

    private final ProgressBar progressBar;
    private final ImageView ivIcon;
    private final TextView tvMessage;

    public LoadingPayDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.walletsdk_dialog_loading_pay);
        setCanceledOnTouchOutside(false);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_pay);
        ivIcon = (ImageView) findViewById(R.id.iv_loading_pay_icon);
        tvMessage = (TextView) findViewById(R.id.tv_loading_pay_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * The int is passed straight to TextView as a string resource id and resolved there; a number
     * that is not a string id throws Resources.NotFoundException.
     */
    public void setMessage(@StringRes int message) {
        tvMessage.setText(message);
    }

    public void setIcon(@DrawableRes int icon) {
        progressBar.setVisibility(View.GONE);
        ivIcon.setImageResource(icon);
        ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Same wrapping as in ConfirmDialog: null clears the listener, otherwise the framework's
     * onDismiss calls the plain callback.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(listener == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
