// Stand-in for recyclerview-multiple-viewtypes-adapter (com.yqritc, not served): written from its callers.
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One kind of row of a {@link DataBindAdapter}: it makes and fills its rows, and counts them.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    protected final DataBindAdapter mDataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    /**
     * @param position the row's index among this binder's rows
     */
    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();
}
