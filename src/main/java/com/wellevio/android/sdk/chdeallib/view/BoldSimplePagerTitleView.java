/*
 * A pager tab title that runs the parent's selection handling first, then switches to the default
 * bold typeface when selected and back to the default typeface when deselected, so this typeface
 * wins over anything the parent set.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that turns bold while its tab is selected.
 */
public class BoldSimplePagerTitleView extends SimplePagerTitleView {
    public BoldSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
