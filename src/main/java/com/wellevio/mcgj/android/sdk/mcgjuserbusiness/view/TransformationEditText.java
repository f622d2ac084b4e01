/*
 * An EditText that only lets the user edit at the end of the text and ignores rapid repeated taps.
 * The selection override moves the cursor back to the end on every change. The touch override
 * filters touch-downs by their time against the last recorded one.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TransformationEditText extends AppCompatEditText {
    private long lastTime = 0L;

    public TransformationEditText(Context context) {
        super(context);
    }

    public TransformationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps the cursor pinned to the end of the text.
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A tap or drag that places the cursor or selects a range mid-text is collapsed back to a
        // cursor after the last character.
        setSelection(getText().length());
    }

    // Swallows a touch-down that follows the previous one within 500 ms.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // The time is measured from the last touch-down, swallowed or not. For example, downs
            // at 1000, 1300 and 1700 ms: the one at 1300 is swallowed (300 < 500), and so is the
            // one at 1700 (400 since 1300).
            if (currentTime - lastTime < 500) {
                lastTime = currentTime;
                return true;
            } else {
                lastTime = currentTime;
            }
        }
        return super.onTouchEvent(event);
    }
}
