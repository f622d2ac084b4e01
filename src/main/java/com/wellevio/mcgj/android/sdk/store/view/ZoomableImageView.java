package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The store pages' zooming picture: the hybrid module's pinch-zoom image view under this package's name.
 */
public class ZoomableImageView extends com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.ZoomableImageView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
