/*
 * Uses the right compound drawable as a clear button. The drawable is taken from the layout once,
 * in the constructor. updateClearIcon then puts it back or removes it on every text change and
 * focus change, keeping the other three drawables. When a release lands on the icon, onTouchEvent
 * empties the text and still passes the event on to the normal edit handling.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with a clear icon at its right end (its drawableRight) that shows while it has focus
 * and text; tapping the icon empties the field.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; without one set in the layout, the view behaves as a
        // plain edit text.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable != null) {
            // setCompoundDrawables uses the bounds as given, so they are set to the intrinsic size
            // once here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // hasFocus is still false here, so the icon starts hidden.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means taps on that spot do nothing while the icon is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && getCompoundDrawables()[2] != null) {
            // The icon spans from the total right padding, which includes the drawable, to the
            // plain padding. Only x is checked, so a tap above or below the icon in that band also
            // counts.
            boolean touchIcon = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
            if (touchIcon) {
                // setText fires the text watcher, which hides the icon again because the field is
                // now empty.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = hasFocus && getText() != null && getText().length() > 0;
        // The other three drawables are passed back unchanged, so only the right one is switched.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
