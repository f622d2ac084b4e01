package com.wellevio.mcgj.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The poster canvas: a FrameLayout whose draggable images report their drags, so that the screen
 * can scroll the poster while an image is dragged to the edge of the visible part.
 */
public class ConfigurableFrameLayout extends FrameLayout implements OnTriggerDragListener {

    private OnNestedScrollListener mOnNestedScrollListener;

    public ConfigurableFrameLayout(Context context) {
        super(context);
    }

    public ConfigurableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNestedScrollListener(OnNestedScrollListener listener) {
        mOnNestedScrollListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof DraggableImageView) {
            ((DraggableImageView) child).setOnTriggerDragListener(this);
        }
    }

    @Override
    public void onDrag(MotionEvent event) {
        if (mOnNestedScrollListener != null) {
            mOnNestedScrollListener.posterOnScroll(event);
        }
    }

    @Override
    public void onDragFinish(MotionEvent event) {
    }
}
