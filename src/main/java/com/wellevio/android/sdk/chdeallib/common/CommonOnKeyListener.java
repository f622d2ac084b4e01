/*
 * Closes the soft keyboard when the enter key is pressed and stops that key from reaching the
 * view.
 */
package com.wellevio.android.sdk.chdeallib.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the enter key is pressed.
 */
public class CommonOnKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // There is no check on the key action, so both the down and up events for enter are
            // consumed and the view never receives the key.
            return true;
        } else {
            return false;
        }
    }
}
