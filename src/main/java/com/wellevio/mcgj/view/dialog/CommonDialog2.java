/*
 * Notice dialog whose content, icon type and listener come from the constructor, and whose title
 * and button label come from fluent setters. All of them are applied once in onCreate, so later
 * setter calls do not change a dialog that was already shown. A tap on the single button goes
 * through onClick to the listener. Touches outside do not close it, and its window is set to 80%
 * of the screen width.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

/**
 * One-button notice dialog with a title, an icon picked by type (2 a tip, 3 a success), the
 * content and a confirm button; the button calls the listener with button 1 and leaves dismissing
 * to it.
 */
public class CommonDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Kept only to read the display metrics in onCreate.
     */
    private Context mContext;
    private String content;
    private OnCloseListener listener;
    /**
     * Values other than 2 and 3 hide the icon entirely.
     */
    private int type;
    private String title;
    private String positiveName;

    public CommonDialog2(Context context, int theme, String content, OnCloseListener listener, int type) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.type = type;
    }

    /** Read in onCreate, so set it before the first show(). */
    public CommonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Read in onCreate; an empty name keeps the layout's button text. */
    public CommonDialog2 setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_common2);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        ((TextView) findViewById(R.id.contentText)).setText(content);
        ImageView itemImg = (ImageView) findViewById(R.id.itemImg);
        if (type == 2) {
            itemImg.setImageResource(R.drawable.common_dialog_icon_tip);
        } else if (type == 3) {
            itemImg.setImageResource(R.drawable.common_dialog_icon_success);
        } else {
            itemImg.setVisibility(View.GONE);
        }
        TextView submitBtn = (TextView) findViewById(R.id.btn);
        if (!TextUtils.isEmpty(positiveName)) {
            submitBtn.setText(positiveName);
        }
        submitBtn.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The int cast truncates, e.g. 720 px × 0.8 = 576 px, and 1079 px × 0.8 = 863.2 becomes
        // 863 px.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // With a null listener the button does nothing and the dialog stays up.
        if (v.getId() == R.id.btn && listener != null) {
            listener.onClick(this, 1);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int onClickBtn);
    }
}
