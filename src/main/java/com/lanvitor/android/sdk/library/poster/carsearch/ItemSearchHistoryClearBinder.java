/*
 * Provides the single "clear history" row for a SearchAdapter. It inflates the row layout and
 * makes a tap call the adapter's clearItems(true), so the adapter subclass decides what else
 * clearing removes.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvitor.android.sdk.library.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class ItemSearchHistoryClearBinder extends DataBinder<ItemSearchHistoryClearBinder.ViewHolder> {
    private final SearchAdapter mAdapter;

    public ItemSearchHistoryClearBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
        // The cast assumes the adapter passed in is a SearchAdapter; any other DataBindAdapter
        // throws ClassCastException here.
        mAdapter = (SearchAdapter) dataBindAdapter;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.inflate(R.layout.creative_poster_list_item_search_history_clear, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int i) {
        /**
         * 点击清除历史
         */
        viewHolder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.clearItems(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This binder always reports one row, but the adapter reports no rows at all when history
        // is empty, so the clear row shows only alongside at least one entry.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout clear;

        public ViewHolder(View itemView) {
            super(itemView);
            clear = (LinearLayout) itemView.findViewById(R.id.customer_search_clear);
        }
    }
}
