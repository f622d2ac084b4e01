/*
 * Builder-style setters store text in fields, and onCreate reads them into the inflated layout on
 * the first show. Setters called after that do not change what is shown. A button press only calls
 * the listener; the dialog does not dismiss itself, so the listener must.
 */
package com.wellevio.mcgj.ch168module.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;

/**
 * The app-update notice: title, release notes, an upgrade button (id submit) and a cancel button
 * (id cancel) that a forced update hides. A press goes to the listener, true for the upgrade
 * button and false for cancel; callers may rewire both buttons after show().
 */
public class UpdateAppAlertDialog extends AlertDialog implements View.OnClickListener {

    /**
     * result is true for the submit view and false for cancel. The dialog is passed in so the
     * listener can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean result);
    }

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * This holds any View visibility constant and is applied to the cancel view as given.
     */
    private int negativeVisibility = View.VISIBLE;

    public UpdateAppAlertDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public UpdateAppAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppAlertDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public UpdateAppAlertDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public UpdateAppAlertDialog setNegativeButtonVisibility(int visibility) {
        this.negativeVisibility = visibility;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_dialog_update_app_alert);
        TextView titleTxt = findViewById(R.id.title);
        TextView contentTxt = findViewById(R.id.content);
        TextView submitTxt = findViewById(R.id.submit);
        TextView cancelTxt = findViewById(R.id.cancel);
        // A null or empty title or button name keeps the layout's own text, but content is set
        // unconditionally.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // Visibility is set before the listeners are attached, and a hidden cancel view still
        // carries its listener.
        cancelTxt.setVisibility(negativeVisibility);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, presses do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.submit) {
            listener.onClick(this, true);
        } else if (v.getId() == R.id.cancel) {
            listener.onClick(this, false);
        }
    }
}
