/*
 * Item decoration for a grid-like RecyclerView that shifts each item right by an amount that grows
 * with its column, and adds a 10dp top gap to every item after the first row.
 */
package com.wellevio.mcgj.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.media.util.DpUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Activity mContext;
    private int mColumnCount;
    private int space;

    public SpaceItemDecoration(int space, Activity context, int columnCount) { //此处传入的是分割线的宽度
        this.space = space;
        mContext = context;
        mColumnCount = columnCount;
    }

    /**
     * column  列    position    表示 位置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % mColumnCount;

        // Uses integer division: with space 30 and 3 columns the step is 30/2 - 30/3 = 5, so
        // columns 0, 1 and 2 get left offsets 0, 5 and 10. A single column gets 0, which avoids
        // dividing by zero.
        outRect.left = mColumnCount > 1 ? column * (space / (mColumnCount - 1) - space / mColumnCount) : 0;

        if (parent.getChildAdapterPosition(view) >= mColumnCount) {
            outRect.top = DpUtils.dp2px(10, mContext);
        } else {
            outRect.top = 0;
        }
    }
}
