package com.wellevio.mcgj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that reserves space after each item and paints a divider there, either from a drawable or from a solid color Paint: the android.sdk.mcgjcustomerbusiness.view copy, reached under this package.
 */
public class RecyclerViewDivider extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider {
    public RecyclerViewDivider(Context context, int orientation) {
        super(context, orientation);
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
