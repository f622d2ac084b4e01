/*
 * Shows a modal notice in a fixed layout with a content text, an optional title and one or two
 * buttons, sized to 80% of the screen width. The constructor only stores the texts and the
 * listener; views are found and filled in onCreate, which runs when the dialog is first shown. The
 * confirm button hands the dialog to the listener when one is given, and otherwise closes it. The
 * cancel button, visible only in two-button mode, always just closes it.
 */
package com.melrenia.wellevio.authsdk.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;

/**
 * A certification notice: the content under a title ("提示" when empty), with the confirm button
 * (its text, "确定" when empty) and, when twoButtons, a cancel button (its text, "取消" when
 * empty) that only closes it. The listener hears the confirm button and decides whether to close.
 */
public class AuthMenDianCerificationDialog extends Dialog {

    /**
     * Receives the dialog itself, so the caller decides whether to dismiss it; with a listener
     * set, the confirm button no longer closes the dialog on its own.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    private final Context mContext;
    private final String content;
    private final String title;
    private final boolean twoButtons;
    private final String cancelText;
    private final String confirmText;
    private final OnCloseListener listener;

    public AuthMenDianCerificationDialog(Context context, int theme, String content, String title, boolean twoButtons,
                                         String cancelText, String confirmText, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.title = title;
        this.twoButtons = twoButtons;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auth_common_dialog);
        // A tap outside does not close the dialog; the back key still can, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content)).setText(content);
        // An empty or null title leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        // btn1 serves as cancel and btn2 as confirm.
        TextView cancel = findViewById(R.id.btn1);
        TextView confirm = findViewById(R.id.btn2);
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, closing becomes its job: a listener that never calls
                // dismiss leaves the dialog open.
                if (listener != null) {
                    listener.onClick(AuthMenDianCerificationDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        if (twoButtons) {
            cancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelText)) {
                cancel.setText(cancelText);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the single confirm button takes the freed space.
            cancel.setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080-pixel-wide screen gives 1080 × 0.8 = 864 pixels; the cast drops
            // any fraction.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }
}
