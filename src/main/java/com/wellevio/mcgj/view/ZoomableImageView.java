package com.wellevio.mcgj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pinch-zoom image view of the large photo pager: the hybrid module's one, reached under this package.
 */
public class ZoomableImageView extends com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.ZoomableImageView {
    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
