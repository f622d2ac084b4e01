package com.wellevio.android.sdk.chdeallib.view.adapter.base.provider;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base for a provider that binds one item view type. mContext and mData are public fields with no
 * setter here, so whoever registers the provider assigns them.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /**
     * must Override
     *
     * @return item type
     */
    public abstract int viewType();

    /**
     * must Override
     *
     * @return item layout id
     */
    public abstract int layout();

    /**
     * must Override
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    public abstract void convert(V helper, T item, int position);

    /**
     * itemView click
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    public void onClick(V helper, T item, int position) {
    }

    /**
     * itemView long click
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     * @return true if the callback consumed the long click, false otherwise.
     */
    public boolean onLongClick(V helper, T item, int position) {
        return false;
    }
}
