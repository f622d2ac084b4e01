package com.lanvitor.android.sdk.heatmap.lib.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Lets the wrapper's delegate reach the wrapping layout and its own (super) implementations.
 */
public interface IViewWrapperLayout {

    ViewGroup getSelf();

    boolean superDispatchTouchEvent(MotionEvent ev);

    void superSetLayoutParams(ViewGroup.LayoutParams params);

    ViewGroup.LayoutParams superGetLayoutParams();
}
