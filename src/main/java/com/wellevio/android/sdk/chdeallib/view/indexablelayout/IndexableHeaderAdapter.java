/*
 * Holds a private copy of header rows plus the hooks that create and bind their views.
 * IndexableLayout registers a DataSetObserver here and rebuilds its whole row list whenever
 * addData, removeData or notifyDataSetChanged fires. Subclasses supply the view type and the
 * holders, and the layout matches rows back to this adapter by that view type.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows shown above the indexed items (e.g. hot cities), listed under their own index letter on the
 * bar when index is given. Each subclass gives its rows a view type of its own.
 */
public abstract class IndexableHeaderAdapter<T> {
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private final String index;
    private final String indexTitle;
    private final List<T> datas;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        // Copying means later changes to the caller's list are not seen, and a null list gives no
        // rows.
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
    }

    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    /**
     * This is the live list: edits made through it show only after notifyDataSetChanged.
     */
    public List<T> getItems() {
        return datas;
    }

    public int getItemCount() {
        return datas.size();
    }

    public void addData(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        datas.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to data, and notifies even if nothing matched.
     */
    public void removeData(T data) {
        datas.remove(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    /**
     * Package-private, so only classes in this package, such as IndexableLayout, attach observers.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
