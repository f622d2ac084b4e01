package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

/**
 * A one-pixel line between the rows of the store's bottom sheets, in the given orientation (1:
 * vertical list).
 */
public class RecyclerViewDividerDecoration extends McgjCommonDividerDecoration {
    public RecyclerViewDividerDecoration(Context context, int orientation) {
        super(context, orientation, 1, ContextCompat.getColor(context, R.color.divider_line));
    }
}
