/*
 * Spaces RecyclerView items so that four 60dp cells fit across the screen. The constructor splits
 * the width left over after four cells and two 28dp side margins into three equal right-hand gaps.
 * getItemOffsets gives every item that gap, except the last item when the list has at least four.
 */
package com.lanvitor.android.sdk.library.poster.widget.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

    private int mRightSpace;

    private int mScreenWidth;

    public SpacesItemDecoration(Context ctx) {
        Resources res = ctx.getResources();
        mScreenWidth = res.getDisplayMetrics().widthPixels;
        // Example: 1080px wide at density 3 gives (1080 - 4*180 - 168) / 3 = 64px. A screen too
        // narrow for the cells would give a negative value, so it is clamped to 0 below.
        mRightSpace = (mScreenWidth - getItem60w(res) * 4- getMargin28lr(res))/3;
        if (mRightSpace < 0){
            mRightSpace = 0;
        }
    }

    private int getMargin28lr(Resources res) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()) * 2);
    }

    private int getItem60w(Resources res) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, res.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mRightSpace;
        int count = parent.getLayoutManager().getItemCount();
        // With fewer than four items the last one keeps its gap, so only full rows of four drop
        // the trailing space.
        if (count >= 4){
            int position = parent.getChildLayoutPosition(view);
            if (position == count - 1){
                outRect.right = 0;
            }
        }

    }
}
