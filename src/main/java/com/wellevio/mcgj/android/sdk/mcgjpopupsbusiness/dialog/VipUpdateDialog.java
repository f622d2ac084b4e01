/*
 * Shows a dialog with a title, body text, up to two buttons, a close icon and an optional customer
 * service phone line, set up through chained setters. initView reads the setters' values once in
 * onCreate, so they must be set before the dialog is first shown. Every tap is forwarded to
 * OnCloseListener as an integer idType, and the dialog never dismisses itself, so the listener
 * decides what each tap does, including closing.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;

public class VipUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView submitTxt;
    private TextView contentTxt;
    private TextView cancel;
    private ImageView iv_close;
    private TextView tx_tel;
    private Context mContext;
    private String content;
    private String title;
    private String positiveName;
    private String leftName;
    private String telPhoneShow;
    /**
     * Without a listener none of the four tap targets, including the close icon, has any effect.
     */
    private OnCloseListener listener;
    private TextView titleTxt;

    public VipUpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public VipUpdateDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public VipUpdateDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected VipUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public interface OnCloseListener {
        /**
         * idType is 0 for submit, 1 for the left cancel button, 2 for the close icon and 3 for the
         * phone line.
         */
        void onClick(Dialog dialog, int idType);
    }

    public VipUpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Both this and setPositiveName write positiveName, so whichever is called later wins.
     */
    public VipUpdateDialog setRightButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public VipUpdateDialog setLeftButton(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public VipUpdateDialog setTelPhoneShow(String telPhoneShow) {
        this.telPhoneShow = telPhoneShow;
        return this;
    }

    public VipUpdateDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public VipUpdateDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public VipUpdateDialog setPositiveName(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0.75f);
        setContentView(R.layout.popups_dialog_vip_update);
        // Outside taps are ignored; the back key still follows Dialog's default cancelable state.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancel = (TextView) findViewById(R.id.cancel);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tx_tel = (TextView) findViewById(R.id.tx_tel);
        cancel.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        tx_tel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Empty content keeps the layout's text; the title below follows the same rule.
        if (!TextUtils.isEmpty(content)) {
            this.contentTxt.setText(content);
        }

        // The left button appears only when a label is given; otherwise it is removed from the
        // layout with GONE.
        if (!TextUtils.isEmpty(leftName)) {
            cancel.setText(leftName);
            cancel.setVisibility(View.VISIBLE);
        } else
            cancel.setVisibility(View.GONE);

        // Without a label the submit button keeps the layout's text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        // The phone line is hidden unless a number is set; when shown, the number follows a fixed
        // label and is drawn bold in color #2243E5.
        tx_tel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(telPhoneShow)) {
            tx_tel.setVisibility(View.VISIBLE);
            SpanUtils.with(tx_tel).append("客服电话：")
                    .append(telPhoneShow).setForegroundColor(ColorUtils.string2Int("#2243E5")).setBold()
                    .create();
        }

        Window dialogWindow = VipUpdateDialog.this.getWindow();
        // The window background comes from a drawable resource rather than the theme's default.
        dialogWindow.setBackgroundDrawableResource(R.drawable.popup_shape_transparent_rect_rad_12dp);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, 0);
            }
        } else if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, 1);
            }
        } else if (v.getId() == R.id.iv_close) {
            if (listener != null) {
                listener.onClick(this, 2);
            }
        } else if (v.getId() == R.id.tx_tel) {
            if (listener != null) {
                listener.onClick(this, 3);
            }
        }
    }
}
