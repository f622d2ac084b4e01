package com.wellevio.mcgj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with a clear icon at its right end (its drawableRight) that shows while it has focus and text; tapping the icon empties the field: the android.sdk.mcgjcustomerbusiness.view copy, reached under this package.
 */
public class ClearableEditText extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ClearableEditText {
    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
