package com.wellevio.android.sdk.chdeallib.member.view;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row of the car manager list: loading, failed (tap to retry) and no more data.
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.dealsdk_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.dealsdk_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.dealsdk_load_more_end;
    }
}
