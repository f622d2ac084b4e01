package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The deal library's letter index bar: the app's letter slide bar under the name the deal screens use.
 */
public class SlideBar extends com.wellevio.mcgj.android.sdk.old.view.SlideBar {

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
