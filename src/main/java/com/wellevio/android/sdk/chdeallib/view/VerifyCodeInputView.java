/*
 * Lays an invisible numeric EditText over a row of six digit boxes, so taps and typing go to the
 * EditText while the boxes only mirror its text. After every edit a TextWatcher copies each
 * character into its box, then reports to the listener when the code is full or the text got
 * shorter. The getters read the EditText, and clearText empties it through the same watcher.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verification code input: one box per digit over a hidden input; typing the last digit reports
 * inputComplete, deleting one reports invalidContent.
 */
public class VerifyCodeInputView extends FrameLayout {
    private static final int CODE_LENGTH = 6;
    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeInputView(Context context) {
        this(context, null);
    }

    public VerifyCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#1B1C33"));
            box.setBackgroundColor(Color.parseColor("#F5F5F7"));
            // Width 0 with weight 1 splits the row evenly; the height is 44 dp in pixels, but the
            // side margins of 6 are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1);
            params.setMargins(6, 0, 6, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at CODE_LENGTH characters, so the full-code check below can be met but never
        // overshot.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setAlpha(0f);
        editText.setCursorVisible(false);
        // Added after the row at full size, so it lies on top and receives the taps.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, compared in afterTextChanged to tell a deletion from an
                // addition.
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                // Boxes are refreshed even with no listener; only the reports are skipped.
                if (inputCompleteListener == null) {
                    return;
                }
                // Example: going from 5 to 6 digits, or pasting all 6, reports inputComplete;
                // going from 6 to 5 reports invalidContent; replacing one digit keeps the length
                // and reports nothing.
                if (text.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                } else if (text.length() < lastLength) {
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public String getText() {
        return getEditContent();
    }

    public void clearText() {
        // On non-empty text this drops the length to 0, so a set listener gets invalidContent.
        editText.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
