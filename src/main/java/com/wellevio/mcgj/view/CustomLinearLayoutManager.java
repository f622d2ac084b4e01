package com.wellevio.mcgj.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout manager whose scrolling can be switched off, so a list inside a scroll view lets the outer view scroll: the android.sdk.mcgjcustomerbusiness.order copy, reached under this package.
 */
public class CustomLinearLayoutManager extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.CustomLinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
