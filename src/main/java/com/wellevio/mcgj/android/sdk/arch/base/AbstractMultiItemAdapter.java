/*
 * Defines a base adapter for lists that mix several row types, built on BaseMultiItemQuickAdapter
 * and fitted with the library's load-more module. Each row's type comes from its MultiItemEntity,
 * and subclasses map each type to a layout inside a single hook that runs during construction.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class AbstractMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> implements LoadMoreModule  {
    public AbstractMultiItemAdapter(List<T> list) {
        super(list);
        // The hook runs inside the constructor, before a subclass's own field initializers have
        // run, so an override must not read subclass instance fields.
        addItemTypeForAdapter();
    }

    /**
     * 在此通过 addItemType 注册各条目类型及其布局
     */
    public abstract void addItemTypeForAdapter();
}
