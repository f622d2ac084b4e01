package com.wellevio.mcgj.android.sdk.store.view.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The store screens' list adapter: the deal library's quick adapter (one layout per item, header,
 * footer, empty view, click listeners, load more), reached under this package.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter<T, K> {

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
