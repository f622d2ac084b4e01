/*
 * Declares the View methods a wrapping layout forwards to its delegate, covering touch dispatch,
 * visibility, listeners, tags, layout params and window attach and detach, each with the signature
 * of the View method it stands in for.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a wrapping layout hands to its delegate.
 */
public interface IViewWrapperDelegate {

    /**
     * Returns whether the event was consumed, as View.dispatchTouchEvent does.
     */
    boolean dispatchTouchEvent(MotionEvent event);

    void setVisibility(int visibility);

    void setOnClickListener(View.OnClickListener l);

    void setOnLongClickListener(View.OnLongClickListener l);

    void setOnTouchListener(View.OnTouchListener l);

    void setTag(Object tag);

    void setTag(int key, Object tag);

    void setLayoutParams(ViewGroup.LayoutParams params);

    ViewGroup.LayoutParams getLayoutParams();

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
