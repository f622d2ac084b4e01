/*
 * NestedScrollView that never intercepts touches, so its children receive every gesture first. It
 * scrolls only from touches that no child consumes.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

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
