package com.wellevio.mcgj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that takes the full height of its rows, for use inside scrolling pages: the inventory
 * module's grid, reached under this package.
 */
public class MyGridView extends com.wellevio.mcgj.android.sdk.inventory.view.MyGridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
