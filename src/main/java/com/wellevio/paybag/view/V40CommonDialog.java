/*
 * Content, listener and style are fixed at construction; title and button texts come from chained
 * setters. onCreate, which the platform runs on the first show, reads all of them into the views,
 * so a later setter call does not reach the screen. Button presses only forward the button number
 * to the listener. The window width is set to 80 percent of the screen.
 */
package com.wellevio.paybag.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.paybag.R;

/**
 * A notice with one button (id btn2) or two (btn1, btn2); a press goes to the listener as 1 or 2.
 * It does not close by itself: the listener decides. Title and button texts must be set before
 * show().
 */
public class V40CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Compared with styleType; any value other than DIALOG_TYPE_TWOBUTTON gives the one-button
     * form.
     */
    public static int DIALOG_TYPE_ONEBUTTON = 1;
    public static int DIALOG_TYPE_TWOBUTTON = 2;

    public interface OnCloseListener {
        void onClick(Dialog dialog, int button);
    }

    /**
     * Kept to read the display metrics when sizing the window.
     */
    private final Context mContext;
    private final String content;
    private final OnCloseListener listener;
    private final int styleType;
    private String title;
    private String btn1Name;
    private String btn2Name;

    public V40CommonDialog(Context context, int theme, String content, OnCloseListener listener, int styleType) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.styleType = styleType;
    }

    public V40CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public V40CommonDialog setButton1Text(String name) {
        btn1Name = name;
        return this;
    }

    public V40CommonDialog setButton2Text(String name) {
        btn2Name = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_bag_common_dialog);
        // Only outside touches are blocked; the back key still cancels, as for any dialog by
        // default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content)).setText(content);
        TextView titleText = findViewById(R.id.title);
        // An empty or unset title keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        TextView btn1 = findViewById(R.id.btn1);
        TextView btn2 = findViewById(R.id.btn2);
        // btn2 is always wired, because it is the one button in the one-button form.
        btn2.setOnClickListener(this);
        if (!TextUtils.isEmpty(btn2Name)) {
            btn2.setText(btn2Name);
        }
        if (styleType == DIALOG_TYPE_TWOBUTTON) {
            btn1.setVisibility(View.VISIBLE);
            btn1.setOnClickListener(this);
            if (!TextUtils.isEmpty(btn1Name)) {
                btn1.setText(btn1Name);
            }
        } else {
            // GONE, so the hidden button takes no space in the row.
            btn1.setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // Width as a truncated share of the screen; a 1080 px screen gives 864 px.
            lp.width = (int) (d.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener the buttons do nothing, and only the back key can close the dialog.
        if (listener == null) {
            return;
        }
        // Matches by view id, so any view with these ids that sends clicks here is treated as that
        // button.
        if (v.getId() == R.id.btn1) {
            listener.onClick(this, 1);
        } else if (v.getId() == R.id.btn2) {
            listener.onClick(this, 2);
        }
    }
}
