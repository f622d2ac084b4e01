/*
 * Shows a six-digit pay password as a row of six cells backed by one hidden number input. The
 * input holds the real digits, and its text watcher repaints the cells with a dot for each digit
 * and passes the text to the listener. Tapping the row, or calling forceInputViewGetFocus, focuses
 * the input and raises the keyboard. clearPassword empties the input, which runs through the same
 * watcher. The digits live only in the input, so getPassWord reads them from there.
 */
package com.lanvitor.android.sdk.wallet.widgets.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-cell pay password field: a hidden number input takes the digits, each cell shows a dot for
 * a digit entered. The listener hears every change and, once all cells are full, the full
 * password.
 */
public class GridPasswordView extends LinearLayout {

    /**
     * Sets the cell count, the input's length cap and the length at which onMaxLength fires, so
     * all three stay in step through this one value.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    /**
     * Holds the actual digits; the cells only mirror how many there are.
     */
    private EditText mInputView;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // A one-pixel grey frame on a white fill around the whole row.
        border.setStroke(1, Color.parseColor("#CCCCCC"));
        setBackground(border);

        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the input at six characters, so the text never grows past the number of cells the
        // loop below repaints.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // No cursor, no background and transparent text keep the input invisible while it still
        // takes key presses.
        mInputView.setCursorVisible(false);
        mInputView.setBackground(null);
        mInputView.setTextColor(Color.TRANSPARENT);
        // One pixel wide and full height, so it can hold focus without taking room from the cells.
        addView(mInputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mCells[i] = cell;
            // Zero width with weight 1 gives each of the six cells an equal share of the remaining
            // width.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // A cell shows a dot when its index is below the text length and is blanked
                // otherwise, so deleting a digit clears its cell. For "123", cells 0 to 2 get dots
                // and cells 3 to 5 are emptied.
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    mCells[i].setText(i < psw.length() ? DOT : "");
                }
                // Without a listener the cells are still repainted.
                if (mListener != null) {
                    mListener.onChanged(psw);
                    // Comes after onChanged for the same text, and fires again each time an edit
                    // brings the text back to six digits.
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row moves the focus to the hidden input, because the
                // one-pixel input is too narrow to tap itself.
                forceInputViewGetFocus();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public String getPassWord() {
        return mInputView.getText().toString();
    }

    public void clearPassword() {
        // Goes through the text watcher, so the cells are blanked and the listener gets onChanged
        // with an empty string.
        mInputView.setText("");
    }

    /**
     * Focuses the hidden input and brings up the number keyboard.
     */
    public void forceInputViewGetFocus() {
        // Makes the input focusable in both modes before asking for focus, so the focus request is
        // not refused.
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service the focus still moves, but no keyboard is asked for.
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnPasswordChangedListener {
        /**
         * Every change of the entered digits.
         */
        void onChanged(String psw);

        /**
         * All cells are filled.
         */
        void onMaxLength(String psw);
    }
}
