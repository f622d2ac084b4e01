package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Layout for a page drawn under the status bar: with fitsSystemWindows it pads only its top (for
 * the status bar) and keeps the bottom, so an opened keyboard still resizes the page.
 */
public class FullScreenLayout extends FrameLayout {
    public FullScreenLayout(Context context) {
        super(context);
    }

    public FullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (getFitsSystemWindows()) {
            setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            return insets;
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (getFitsSystemWindows()) {
            setPadding(0, insets.top, 0, 0);
            return false;
        }
        return super.fitSystemWindows(insets);
    }
}
