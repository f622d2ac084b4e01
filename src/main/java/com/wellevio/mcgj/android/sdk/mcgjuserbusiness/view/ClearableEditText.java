/*
 * Draws the clear mark as the right compound drawable, toggles it on focus and text changes, and
 * catches taps on it in onTouchEvent. The constructor picks the mark, sizes it and registers both
 * listeners. updateClearMark is the one place that shows or hides the mark, and onTouchEvent
 * judges a tap by where the right drawable lies.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that shows a clear mark at its right end while it has focus and text; a tap on the mark
 * empties it.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable set in XML becomes the mark; otherwise the platform clear-cancel icon
        // is used. Bounds are set because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws nothing without them.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // This replaces any focus listener, so a caller setting its own would stop the mark from
        // following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearMark());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearMark();
    }

    private void updateClearMark() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The left, top and bottom drawables are kept, and only the right one is swapped.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release and only between the start of the right drawable area and
        // the right padding; e.g. width 400, total right padding 60 and padding 10 give x in (340,
        // 390). The setText("") below fires onTextChanged, which hides the mark.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
