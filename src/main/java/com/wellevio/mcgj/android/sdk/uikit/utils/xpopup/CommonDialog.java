/*
 * Shows a confirm/cancel dialog whose title, message, button labels, gravity and cancel flags are
 * kept in fields and applied to views only in onCreate, which runs on the first show(). Builder
 * collects the settings and returns null instead of a dialog when its context is a finishing
 * Activity; otherwise it creates the dialog, copies the fields and shows it. Button clicks reach
 * OnCloseListener with a confirm flag. Cancel then dismisses the dialog itself, while submit
 * leaves dismissing to the listener. An empty title or label hides its view.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellevio.mcgj.android.sdk.uikit.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;//内容
    private TextView titleTxt;
    private String content;

    private Context mContext;



    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    /**
     * These defaults center the content, let back cancel, and stop touches outside from closing;
     * onCreate applies them, so later changes have no effect once the dialog has been shown.
     */
    private int contentGravity = Gravity.CENTER;
    private boolean cancel = true;
    private boolean closeOnTouchOutside = false;

    /**
     * The Builder path goes through this single-Context constructor and then sets everything else
     * through the chained setters.
     */
    @Deprecated
    public CommonDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Deprecated
    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    @Deprecated
    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    @Deprecated
    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Each setter returns this for chaining; build reads the title, content, both labels, gravity,
     * both cancel flags and the listener.
     */
    public static class Builder {
        private Context mContext;
        private String titleText;
        private String contentText;
        private int contentGravity = Gravity.CENTER;
        private boolean cancel = true;
        private boolean closeOnTouchOutside = false;
        private String submitText;
        private String cancelText;
        private int styleType;
        private boolean showClose = false;
        private OnCloseListener onCloseListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setPositvieText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setNegativeText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setStyleType(int styleType) {
            this.styleType = styleType;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setCloseOnTouchOutside(boolean closeOnTouchOutside) {
            this.closeOnTouchOutside = closeOnTouchOutside;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        /**
         * Returns null when the context is a finishing Activity, so callers must check for null as
         * showDialog does.
         */
        public CommonDialog build() {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return null;
                }
            }
            CommonDialog dialog = new CommonDialog(mContext).setTitle(titleText).setContent(contentText).setPositiveButton(submitText)
                    .setNegativeButton(cancelText).setListener(onCloseListener);
            // These fields are written before show() because show triggers onCreate, which reads
            // them to call setCanceledOnTouchOutside and setCancelable.
            dialog.contentGravity = contentGravity;
            dialog.cancel = cancel;
            dialog.closeOnTouchOutside = closeOnTouchOutside;
            // The returned dialog is already showing.
            dialog.show();
            return dialog;
        }
    }

    /**
     * A null build result, which comes from a finishing Activity, is skipped without showing
     * anything.
     */
    public static void showDialog(Builder builder) {
        CommonDialog dialog = builder.build();
        if (dialog == null) return;
        dialog.show();
    }

    /**
     * The setters only store values; initView copies them to views once, so calling them after the
     * first show does not change what is displayed.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String nameId) {
        this.positiveName = nameId;
        return this;
    }

    public CommonDialog setNegativeButton(String nameId) {
        this.negativeName = nameId;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.baseui_dialog_custom);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setCancelable(cancel);
        initView();
    }

    private void initView() {
        findViewById(R.id.lv_dialog_style1).setVisibility(View.VISIBLE);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

        // ScrollingMovementMethod lets long content scroll inside the text view, and the gravity
        // set in the Builder aligns the text.
        contentTxt.setText(content);
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTxt.setGravity(contentGravity);
        // TextUtils.isEmpty treats null and "" alike, so an unset title hides its view instead of
        // showing an empty line.
        if(!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        } else {
            submitTxt.setVisibility(View.GONE);
        }
        // The tv_dialog_center view follows the cancel label: with only a submit label, both the
        // cancel button and that view are gone.
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_dialog_center).setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
            findViewById(R.id.tv_dialog_center).setVisibility(View.GONE);
        }

        // A ColorDrawable of colour 0 is fully transparent, so only the layout's own backgrounds
        // are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        // Cancel reports false to the listener and then always dismisses, whether or not a
        // listener is set.
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }

        }
    }

    /**
     * confirm is true for the submit button and false for cancel, and dialog is this instance so
     * the callback can dismiss it.
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

}
