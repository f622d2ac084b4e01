/*
 * An input built on ClearableEditText that can hide its right-hand clear icon: once the icon is
 * hidden, each text change strips the right compound drawable again. bankCardNumAddSpace attaches
 * a watcher to whichever EditText is passed in, which need not be this view.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.wellevio.android.sdk.chdeallib.common.view.ClearableEditText;

/**
 * Bank card number input: the digits are shown in groups of four, e.g. "6222 0000 1111 2222".
 */
public class BankCardEditText extends ClearableEditText {
    private boolean clearIconVisible = true;

    public BankCardEditText(Context context) {
        super(context);
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearIconVisible(boolean visible) {
        clearIconVisible = visible;
        if (!visible) {
            // Keeps the left, top and bottom drawables and drops only the right one, at index 2.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This check runs after super, so a right drawable set during the parent's handling of
        // this change is removed again.
        if (!clearIconVisible && getCompoundDrawables()[2] != null) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    /** Keeps the input grouped in fours while it is typed. */
    public void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Set while the watcher rewrites the text itself, because that replace fires
            // afterTextChanged again; the flag makes the nested call return at once.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Spaces are stripped and one is put back before every fourth character, so
                // "62220000" becomes "6222 0000"; other characters pass through unchanged.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Replacing only when the grouping differs avoids rewriting input that is already
                // grouped on every keystroke.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
