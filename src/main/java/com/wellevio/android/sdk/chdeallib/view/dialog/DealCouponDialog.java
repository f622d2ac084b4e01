/*
 * Confirmation dialog showing content text, an optional title and a checkbox, with its window
 * sized to three quarters of the screen width. Content, theme and OnCloseListener come from the
 * constructors, and the title comes from the chained setTitle. Views are bound in onCreate, so the
 * setters must be called before the dialog is first shown. Pressing submit reports the checkbox
 * state to the listener without dismissing, leaving the decision to close with the listener.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

public class DealCouponDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private String positiveName;
    private String negativeName;
    private String title;
    private String content;

    private CheckBox check_box;

    private Context mContext;
    private OnCloseListener listener;

    public DealCouponDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DealCouponDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }
    public DealCouponDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public DealCouponDialog(Context context,String content, OnCloseListener listener) {
        // Applies the library's dealsdk_dialog style without the caller passing a theme.
        super(context, R.style.dealsdk_dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }


    protected DealCouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public DealCouponDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public DealCouponDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }

    public DealCouponDialog setNegativeButton(String negativeName){
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealsdk_dialog_deal_coupon_layout);
        setCanceledOnTouchOutside(false);//触摸dialog外面不消失
        initView();
    }

    private void initView(){
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        check_box = (CheckBox) findViewById(R.id.check_box);
        submitTxt.setOnClickListener(this);

        contentTxt.setText(content);
        // A null or empty title leaves the title text from the layout.
        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is computed from the screen width; for example, on a 1080 px wide screen the
        // window is 810 px wide, and the int cast drops any fraction.
        p.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.75);
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            dismiss();
        } else if (i == R.id.submit) {
            // The dialog stays open; the listener receives the dialog and the checkbox state and
            // must dismiss it itself if required.
            boolean isChecked = check_box.isChecked();
            if(listener != null){
                listener.onClick(this, isChecked);
            }
        }
    }

    /**
     * confirm carries the checkbox state, not which button was pressed.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

}
