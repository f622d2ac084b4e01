package com.wellevio.paybag.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.paybag.R;

/**
 * Centered confirm dialog whose buttons report to OnCloseListener with confirm set to true or
 * false.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String content;
    private String title;
    private String negativeName;
    private String positiveName;
    private OnCloseListener listener;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    public static final int TYPE_ONE = 1;//只显示确认按钮
    public static final int TYPE_TWO = 2;

    /**
     * Defaults to two buttons. Only the four-argument constructor with a type changes it.
     */
    private int type = 2;

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, String content, OnCloseListener listener, int type) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.type = type;
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CommonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_dialog_common);
        // Touching outside never closes it, so the user must press a button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // Empty or null names keep the button text from the layout. The same rule applies to the
        // title.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        // Only TYPE_ONE (1) hides cancel. Any other value shows both buttons.
        if(type == 1){
            cancelTxt.setVisibility(View.GONE);
        }else{
            cancelTxt.setVisibility(View.VISIBLE);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
        dialogWindow.setAttributes(lp);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel always dismisses after notifying the listener.
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }
}
