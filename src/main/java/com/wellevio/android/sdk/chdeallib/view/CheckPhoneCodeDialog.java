/*
 * Builds its whole layout in code, a rounded white panel with a bold title above a
 * VerifyCodeInputView, and shows itself from the constructor unless its context is a finishing
 * activity. Completed input passes the entered text to the listener's onResult. Any dismissal
 * calls closeDialog. The source code is only stored and returned by getSourceCode.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the verification code sent to the user's phone before a protected action (the action
 * is named by its source code). Entering the last digit hands the code to the listener; the caller
 * closes the dialog when it accepts the code.
 */
public class CheckPhoneCodeDialog extends Dialog {
    private final String sourceCode;
    private final VerifyCodeInputView codeView;

    public CheckPhoneCodeDialog(Context context, String sourceCode, final OnEditEndListener listener) {
        super(context);
        this.sourceCode = sourceCode;
        // This must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The sizes below are dp multiplied by density, so the 20 dp padding is 60 px at density
        // 3.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("请输入手机验证码");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#1B1C33"));
        root.addView(title);

        codeView = new VerifyCodeInputView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        root.addView(codeView, params);
        codeView.setInputCompleteListener(new VerifyCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (listener != null) {
                    listener.onResult(codeView.getEditContent());
                }
            }

            @Override
            public void invalidContent() {
            }
        });
        setContentView(root);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (listener != null) {
                    listener.closeDialog();
                }
            }
        });
        // The window's own background is cleared so that only the rounded panel shows at the
        // corners.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A context that is not an activity is always shown; an activity that is finishing is
        // skipped, because its window is going away.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            show();
        }
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public interface OnEditEndListener {
        void onResult(String code);

        /** The dialog was closed (by the user or by the caller). */
        default void closeDialog() {
        }
    }
}
