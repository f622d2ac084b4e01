package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The identify screen's picture: the crop view that fits, zooms and turns its picture (requestMatrix,
 * initData).
 */
public class ZoomImageView extends ZoomImageViewForCrop {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
