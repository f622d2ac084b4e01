/*
 * Defines a base for single-layout lists: one layout id shared by every row, plus the library's
 * load-more module.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Subclasses only supply the row layout id and implement convert to fill each row.
 */
public abstract class AbstractQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    public AbstractQuickAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }
}
