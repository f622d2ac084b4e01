/*
 * A NestedScrollView whose onInterceptTouchEvent always returns false, so it never takes a touch
 * gesture away from its children; the three constructors only pass their arguments up.
 */
package com.wellevio.mcgj.android.sdk.old.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MultiPosterScrollView extends NestedScrollView {


    public MultiPosterScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiPosterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPosterScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
