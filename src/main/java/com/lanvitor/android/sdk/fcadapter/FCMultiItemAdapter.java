package com.lanvitor.android.sdk.fcadapter;

import android.util.SparseIntArray;

import com.lanvitor.android.sdk.fcadapter.entity.MultiItemEntity;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;

import java.util.List;

/**
 * A list adapter whose rows take their layout from the item's type (registered with addItemType).
 * Every row is also handed to bindItemGroupId, where a subclass links it to its group.
 */
public abstract class FCMultiItemAdapter<T extends MultiItemEntity> extends FCAdapter<T> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public FCMultiItemAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return mLayouts.get(viewType);
    }

    @Override
    public void onBindViewHolder(FCViewHolder holder, int position) {
        bindItemGroupId(holder, mData.get(position));
        super.onBindViewHolder(holder, position);
    }

    /**
     * Called for each row before it is bound; nothing to do here.
     */
    public void bindItemGroupId(FCViewHolder holder, T item) {
    }
}
