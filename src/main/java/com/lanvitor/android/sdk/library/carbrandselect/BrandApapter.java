/*
 * Adapter for the brand list shown by the cascade view. Each row is a header or a content item,
 * picked by the view type on the Brand. It also tracks one selected brand that is drawn with a
 * highlight background. bindItemGroupId puts each row's group id into the sticky layout params so
 * rows of one initial share a pinned header, and clearSelected resets the highlight from outside.
 */
package com.lanvitor.android.sdk.library.carbrandselect;

import android.graphics.Color;
import android.view.View;

import com.lanvitor.android.sdk.fcadapter.FCMultiItemAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.fcadapter.sticky.LinearStickyLayoutManager;
import com.lanvitor.android.sdk.fcadapter.sticky.StickyLayoutManager;
import com.lanvitor.android.sdk.library.carbrandselect.R;
import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;
import com.lanvitor.android.sdk.library.carbrandselect.widget.ICascadeAdapter;

import java.util.List;

/**
 * 品牌Adapter
 */

public class BrandApapter extends FCMultiItemAdapter<Brand> implements ICascadeAdapter {
    /**
     * These values must match the itemType the presenter sets on each Brand, or rows match no case
     * and are bound with no content.
     */
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_CONTENT = 2;
    /**
     * The brand currently drawn highlighted; null means no highlight.
     */
    private Brand mSelectedBrand;

    public BrandApapter(List<Brand> data) {
        super(data);
        addItemType(VIEW_TYPE_HEADER, R.layout.carbrand_select_item_car_brand_header);
        addItemType(VIEW_TYPE_CONTENT, R.layout.carbrand_select_item_car_brand_content);
    }

    @Override
    protected void bindData(final FCViewHolder fcViewHolder, final Brand brand) {
        // Header rows only show the index letter; click handling and highlighting apply only to
        // content rows.
        switch (fcViewHolder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                fcViewHolder.setText(R.id.tv_header, brand.getStrIndex());
                break;

            case VIEW_TYPE_CONTENT:
                fcViewHolder.addOnClickListener(R.id.tv_content);
                fcViewHolder.setText(R.id.tv_content, brand.getName());
                // Rebinding recomputes the background from mSelectedBrand, so recycled views don't
                // keep a stale highlight.
                if (brand.equals(mSelectedBrand)) {
                    fcViewHolder.setBackgroundColor(R.id.tv_content, Color.parseColor("#FF571A"));
                } else {
                    fcViewHolder.setBackgroundColor(R.id.tv_content, Color.TRANSPARENT);
                }
                fcViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected brand does nothing. Otherwise the clicked
                        // row is highlighted at once, and notifyDataSetChanged rebinds every row
                        // so the previously selected one goes back to transparent.
                        if (!brand.equals(mSelectedBrand)) {
                            mSelectedBrand = brand;
                            fcViewHolder.setBackgroundColor(R.id.tv_content, Color.parseColor("#FF571A"));
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 使用此方法，使用Cascade页头
     *
     * @param holder
     * @param item
     */
    @Override
    public void bindItemGroupId(FCViewHolder holder, Brand item) {
        super.bindItemGroupId(holder, item);
        // The cast assumes the RecyclerView uses a StickyLayoutManager, whose LayoutParams carry
        // the group id and section layout id.
        final StickyLayoutManager.LayoutParams layoutParams = (StickyLayoutManager.LayoutParams) holder
                .itemView.getLayoutParams();
        layoutParams.setGroupId(item.getGroupId());
        layoutParams.setSlm(LinearStickyLayoutManager.ID);
        // The params are set back on the view so the layout manager picks up the new group and
        // section layout.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void clearSelected() {
        mSelectedBrand = null;
        notifyDataSetChanged();
    }
}
