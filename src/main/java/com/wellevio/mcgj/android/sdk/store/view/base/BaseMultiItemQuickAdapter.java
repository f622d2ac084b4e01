package com.wellevio.mcgj.android.sdk.store.view.base;

import androidx.annotation.Nullable;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store screens' adapter whose items pick their layout by item type: the deal library's one,
 * reached under this package.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }
}
