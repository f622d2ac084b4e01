/*
 * Pull-to-refresh container built on QMUI's layout. Its refresh indicator is a McgjRefreshLayout,
 * a spinner with a label, created through the createRefreshView hook.
 */
package com.wellevio.mcgj.android.sdk.uikit.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class McgjPullRefreshLayout extends QMUIPullRefreshLayout {

    public McgjPullRefreshLayout(Context context) {
        this(context, null);
    }

    public McgjPullRefreshLayout(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors chain here with QMUI's default style attribute,
        // so every path reaches setupConfiguration.
        this(context, attrs, R.attr.QMUIPullRefreshLayoutStyle);
    }

    public McgjPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupConfiguration();
    }

    @Override
    protected View createRefreshView() {
        return new McgjRefreshLayout(getContext());
    }

    private void setupConfiguration() {
    }

}
