/*
 * Two-button query dialog that shows a message and calls a separate listener for each button.
 * onCreate inflates the layout and then calls onShow, which sets the texts and wires the buttons.
 * Both buttons dismiss the dialog before calling their listener: confirm goes to
 * OnCallBackListener and cancel to OnCallBack1Listener.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

public class CommonQueryDialog extends Dialog {


    private TextView title_txt;
    private TextView content_txt;
    private TextView cancel_btn;
    private TextView config_btn;
    private String content;
    private OnCallBackListener onCallBackListener;
    private OnCallBack1Listener onCallBack1Listener;
    private String cancelTxt;
    private String commitTxt;

    /**
     * Passes null button texts, so both buttons keep the labels from the layout.
     */
    public CommonQueryDialog(Context context, String content) {
        this(context, content, null, null);
    }

    public CommonQueryDialog(Context context, String content, String cancelTxt, String commitTxt) {
        super(context, R.style.dealsdk_dialog);
        this.content = content;
        this.cancelTxt = cancelTxt;
        this.commitTxt = commitTxt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealsdk_common_query_dialog_layout);
        onShow();
    }

    /**
     * Runs once from onCreate after setContentView, because the view lookups need the inflated
     * layout. It is a plain protected method, not one the dialog class calls on its own.
     */
    protected void onShow() {
        title_txt = findViewById(R.id.tv_title);
        content_txt = findViewById(R.id.tv_content);
        content_txt.setText(content);
        cancel_btn = findViewById(R.id.tv_cancel);
        // Empty or null button texts leave the layout's labels in place.
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancel_btn.setText(cancelTxt);
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses even with no listener set; a null listener just skips the
                // callback.
                dismiss();

                if (onCallBack1Listener != null) {
                    onCallBack1Listener.callBack1();
                }
            }
        });
        config_btn = findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(commitTxt)) {
            config_btn.setText(commitTxt);
        }
        config_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (onCallBackListener != null) {
                    onCallBackListener.callBack();
                }
            }
        });
    }

    public interface OnCallBackListener {
        void callBack();
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * Listeners are read at click time, so they may be set before or after showing; each setter
     * returns this for chaining.
     */
    public CommonQueryDialog setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    public interface OnCallBack1Listener {
        void callBack1();
    }

    public OnCallBack1Listener getOnCallBack1Listener() {
        return onCallBack1Listener;
    }

    public CommonQueryDialog setOnCallBack1Listener(OnCallBack1Listener onCallBack1Listener) {
        this.onCallBack1Listener = onCallBack1Listener;
        return this;
    }
}
