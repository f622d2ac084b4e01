package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The confirm dialog of the ch168 screens: the deal library's confirm dialog, reached under this
 * package, with its setters answering this type for chaining.
 */
public class CommonDialog extends com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog {

    /** TYPE_ONE (1) shows only the confirm button; 0 keeps the dialog's own choice. */
    private int buttonType;

    /**
     * A dialog with both buttons, in the deal library's dialog style.
     */
    public CommonDialog(Context context, String content, OnCloseListener listener) {
        super(context, content, listener, TYPE_TWO);
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public CommonDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonDialog setPositiveButton(String positiveName) {
        super.setPositiveButton(positiveName);
        return this;
    }

    @Override
    public CommonDialog setNegativeButton(String negativeName) {
        super.setNegativeButton(negativeName);
        return this;
    }

    /**
     * The cancel button of the shown dialog; null before show() has built the views.
     */
    public TextView getCancelTxt() {
        return findViewById(com.wellevio.mcgj.R.id.cancel);
    }

    /**
     * Picks the buttons as the deal library's types do: TYPE_ONE (1) hides cancel, TYPE_TWO (2)
     * shows both.
     */
    public CommonDialog setNegativeVisibility(int type) {
        this.buttonType = type;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (buttonType != 0) {
            getCancelTxt().setVisibility(buttonType == TYPE_ONE ? View.GONE : View.VISIBLE);
        }
    }
}
