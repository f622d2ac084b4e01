package com.wellevio.mcgj.android.sdk.store.view.indexablelayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The store screens' letter-indexed list (headers, sticky titles, index bar, overlay): the deal
 * library's layout, reached under this package.
 */
public class IndexableLayout extends com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout {

    public IndexableLayout(Context context) {
        super(context);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
