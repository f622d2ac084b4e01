/*
 * A RecyclerView whose height never exceeds 288 dp: each measure pass swaps the incoming height
 * spec for an AT_MOST spec of that size in pixels, so a short list wraps its rows and a long one
 * scrolls, while the width spec is passed through unchanged.
 */
package com.wellevio.mcgj.android.sdk.uikit.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class McgjFilterRecycleView extends RecyclerView {


    public McgjFilterRecycleView(Context context) {
        super(context);
    }

    public McgjFilterRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McgjFilterRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        try {
            int height = QMUIDisplayHelper.dp2px(getContext(), 288);
            int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            heightSpec = childHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
