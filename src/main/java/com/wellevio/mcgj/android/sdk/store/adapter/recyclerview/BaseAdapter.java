package com.wellevio.mcgj.android.sdk.store.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * The store lists' one-layout adapter (convert binds each row, a row tap goes to the item click
 * listener): the pay bag's adapter, reached under this package with the store's holder.
 */
public abstract class BaseAdapter<T> extends com.wellevio.paybag.adapter.BaseAdapter<T> {

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public BaseAdapter(Context context, int layoutId, List<T> datas, boolean recyclable) {
        super(context, layoutId, datas, recyclable);
    }

    @Override
    public com.wellevio.paybag.adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, mLayoutId, parent);
    }

    @Override
    protected final void convert(com.wellevio.paybag.adapter.ViewHolder holder, T t) {
        convert((ViewHolder) holder, t);
    }

    protected abstract void convert(ViewHolder holder, T t);
}
