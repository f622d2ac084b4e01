/*
 * Hides the input method window when Enter is pressed, through InputMethodManager. It returns true
 * for Enter so the view does not also act on it, and it runs on both the down and the up event.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按回车键时收起软键盘（回车键本身被消费）
 */
public class CommonOnKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() with no argument reports whether any view is active for input; the hide
            // call uses the application window token.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return true;
        }
        // Other keys return false so the view handles them normally.
        return false;
    }
}
