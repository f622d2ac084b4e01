package com.wellevio.mcgj.android.sdk.ch168.archives.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.android.sdk.chdeallib.view.PreviewViewPager;

/**
 * Pager of the archive gallery's zoomable pictures: the android.sdk.chdeallib preview pager (an invalid
 * pointer from a pinch is ignored instead of crashing), reached under this package.
 */
public class GalleryViewPager extends PreviewViewPager {
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
