/*
 * Forwards both constructors unchanged to the superclass of the same name, so layouts and code in
 * this package can use it with no behaviour of its own.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;

/**
 * 自定义SlideBar 该类已经过期，改用NewSlideBar. The android.sdk.old.view copy, reached under this package.
 */
public class SlideBar extends com.wellevio.mcgj.android.sdk.old.view.SlideBar {
    /**
     * This two-argument form is the one a layout inflater calls when the view is declared in XML.
     */
    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context) {
        super(context);
    }
}
