package com.wellevio.mcgj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that zooms and pans the identified picture: the inventory module's one, reached under this package.
 */
public class ZoomImageView extends com.wellevio.mcgj.android.sdk.inventory.view.ZoomImageView {
    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
