/*
 * Keeps the clear mark in the end drawable slot in step with focus and text. Each text change and
 * each focus change decides again whether to show it. A touch released over the mark's area
 * empties the field and does not reach the normal edit handling.
 */
package com.wellevio.paybag.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellevio.paybag.R;

/**
 * An edit field with a clear mark at its end while it has focus and text; tapping the mark
 * empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * init gives it bounds equal to its intrinsic size, because setCompoundDrawables draws a
     * drawable with the bounds it already has.
     */
    private Drawable clearMark;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearMark = getResources().getDrawable(R.drawable.pay_bag_clear_mark);
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        updateMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateMark();
    }

    private void updateMark() {
        // Returns early if called before init has loaded the mark.
        if (clearMark == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the end slot (index 2) changes; the start, top and bottom drawables from the layout
        // are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is non-null only while the mark is shown, so a tap can clear the field only
        // then.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The mark's left edge in view coordinates. With width 300, right padding 16 and a 24
            // px mark, a release at x 260 or more clears the field.
            int markStart = getWidth() - getPaddingRight() - clearMark.getIntrinsicWidth();
            if (event.getX() >= markStart) {
                // This text change reaches the watcher, which hides the mark again because the
                // length is now 0.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
