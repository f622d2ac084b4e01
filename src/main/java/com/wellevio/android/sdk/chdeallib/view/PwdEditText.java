/*
 * Limits input to a numeric password of at most PWD_LENGTH digits, hides the cursor, and passes
 * the full current text to the listener after every change. clearText empties the field, which
 * also reaches the listener.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit payment password input: digits only, shown as dots; each change is reported with the
 * whole text so far.
 */
public class PwdEditText extends EditText {
    /**
     * Most digits the field takes; the length filter drops anything past it, and a paste is cut to
     * this length.
     */
    public static final int PWD_LENGTH = 6;
    private OnTextChangeListener onTextChangeListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opens the number keyboard and masks the digits entered.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setCursorVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports after each change, deletions included, so the listener sees e.g. "123"
                // and then "12". Without a listener the changes go unreported.
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * The listener, if set, then receives "".
     */
    public void clearText() {
        setText("");
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
