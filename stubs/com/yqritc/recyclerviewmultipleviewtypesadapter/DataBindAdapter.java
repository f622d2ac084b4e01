// Stand-in for recyclerview-multiple-viewtypes-adapter (com.yqritc, not served): written from its callers.
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows come from several binders, one per view type.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract <T extends DataBinder> T getDataBinder(int viewType);

    /**
     * @return the index of the position among the rows of its binder
     */
    public abstract int getBinderPosition(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDataBinder(getItemViewType(position)).bindViewHolder(holder, getBinderPosition(position));
    }
}
