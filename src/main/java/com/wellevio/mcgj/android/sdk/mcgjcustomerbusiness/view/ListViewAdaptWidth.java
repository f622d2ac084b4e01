/*
 * Makes a ListView as wide as its widest row: onMeasure adds padding to the widest row width from
 * getMaxItemWidth and caps the sum at the offered size unless the spec is UNSPECIFIED. It passes
 * that on as an EXACTLY width and leaves the height spec unchanged.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view as wide as its widest row (for pop-up menus), within what its parent allows.
 */
public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMaxItemWidth() + getPaddingLeft() + getPaddingRight();
        // Example: widest row 300, padding 16+16 gives 332; with an AT_MOST 280 spec the list is
        // 280 wide.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    private int getMaxItemWidth() {
        ListAdapter adapter = getAdapter();
        // With no adapter the width is just the padding.
        if (adapter == null) {
            return 0;
        }
        int maxWidth = 0;
        View view = null;
        // Rows are measured without limits, so each reports its natural width.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back as convertView, so the adapter may reuse one view;
            // every row is still bound on each measure pass.
            view = adapter.getView(i, view, this);
            view.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
        }
        return maxWidth;
    }
}
