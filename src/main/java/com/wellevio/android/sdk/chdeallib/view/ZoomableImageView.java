package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * An image view that the user can pinch to zoom and drag, for full-screen picture pages.
 */
public class ZoomableImageView extends PhotoView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
