package com.wellevio.mcgj.ch168module.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;

/**
 * A one-pixel line between the entries of a list, in the given orientation (1: vertical list).
 */
public class RecyclerViewDividerDecoration extends McgjCommonDividerDecoration {
    public RecyclerViewDividerDecoration(Context context, int orientation) {
        super(context, orientation, 1, ContextCompat.getColor(context, R.color.divider_line));
    }
}
