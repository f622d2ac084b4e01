/*
 * EditText that puts a clear icon in its end compound drawable slot. The icon is refreshed on
 * every text change and focus change, and the left, top and bottom drawables are kept each time.
 * onTouchEvent treats a release over the icon's area as a request to empty the field.
 */
package com.wellevio.android.sdk.chdeallib.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Text input with a clear icon at its end while it has focus and text; a tap on the icon empties it.
 */
public class ClearableEditText extends EditText {
    private final Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square sized to the text size in pixels: text of 42 px gives a 42x42 icon.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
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
        setOnFocusChangeListener(null);
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is measured inward from the right edge. With width 500, right padding 20
        // and a 42 px icon, a release at x above 438 clears the text. Every other touch goes to
        // EditText as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText triggers onTextChanged, which hides the icon again because the text is now
            // empty.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
