/*
 * Maps each item type to a layout in a SparseIntArray filled by addItemType, and inflates the
 * matching layout when a holder is created. Null items, and types with no layout, fall back to the
 * layout registered for TYPE_NOT_FOUND.
 */
package com.wellevio.android.sdk.chdeallib.view.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose items pick their layout by their item type (registered with addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int TYPE_NOT_FOUND = -404;
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(TYPE_NOT_FOUND, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Example: with types 1 and 2 and a default registered, an item of type 3 gets the default
        // layout. Types equal to BaseQuickAdapter's header, footer, empty or loading types never
        // reach here.
        return createBaseViewHolder(parent, layouts.get(viewType, layouts.get(TYPE_NOT_FOUND)));
    }

    /**
     * The map is created on first use, so a type must be registered before a holder of that type
     * is created.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
