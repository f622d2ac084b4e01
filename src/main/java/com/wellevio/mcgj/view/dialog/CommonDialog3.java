/*
 * Dialog with content text and two buttons whose labels can be replaced through fluent setters.
 * The labels are read once in onCreate, so set them before the first show(). Both buttons route
 * through onClick, which reports true or false to the listener and leaves the dialog open. Outside
 * touches do not close it, and its window is set to 80% of the screen width.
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
import android.widget.TextView;

import com.wellevio.mcgj.R;

/**
 * Two-button dialog: the content, a confirm button (listener called with true) and a second
 * button that calls customer service (listener called with false); dismissing is left to the
 * listener.
 */
public class CommonDialog3 extends Dialog implements View.OnClickListener {
    /**
     * Kept only to read the display metrics in onCreate.
     */
    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;

    public CommonDialog3(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /** Read in onCreate; an empty name keeps the layout's button text. */
    public CommonDialog3 setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    /**
     * Read in onCreate; an empty name keeps the layout's text on the second button.
     */
    public CommonDialog3 setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_common3);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.contentText)).setText(content);
        TextView submitBtn = (TextView) findViewById(R.id.submit);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(positiveName)) {
            submitBtn.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelBtn.setText(negativeName);
        }
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The int cast truncates, e.g. 1080 px × 0.8 = 864 px, and 1079 px × 0.8 = 863.2 becomes
        // 863 px.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // With no listener both buttons are inert.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.submit) {
            listener.onClick(this, true);
        } else if (v.getId() == R.id.cancel) {
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
