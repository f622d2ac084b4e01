/*
 * Defines a base for sectioned lists that uses one layout for header rows and another for ordinary
 * rows, with load-more support.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class AbstractSectionAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    public AbstractSectionAdapter(int headResId, int layoutResId, List<T> list) {
        // headResId is inflated for entries the SectionEntity marks as headers, and layoutResId
        // for all other entries.
        super(headResId, layoutResId, list);
    }
}
