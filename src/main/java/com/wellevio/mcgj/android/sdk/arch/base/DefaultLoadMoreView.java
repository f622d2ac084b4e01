/*
 * Supplies the footer shown by the adapter's load-more module. It inflates one shared layout and
 * returns the child view for each state: loading, idle, no more data and failed. The base view
 * then shows whichever child matches the current state.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.R;

public class DefaultLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup viewGroup) {
        // Every getter below looks its view up inside this inflated layout, so each id it uses
        // must exist in this layout or the lookup fails.
        return AdapterUtilsKt.getItemView(viewGroup, R.layout.base_common_default_load_more_view);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.ll_base_load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder baseViewHolder) {
        // The view for the finished-and-idle state is the default prompt text.
        return baseViewHolder.getView(R.id.tv_base_load_more_default);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.tv_base_load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(R.id.tv_base_load_more_fail);
    }
}
