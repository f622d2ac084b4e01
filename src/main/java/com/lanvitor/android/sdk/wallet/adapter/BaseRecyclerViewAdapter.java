/*
 * Generic RecyclerView adapter base that keeps items in its own list and leaves binding to the
 * holders: onBindViewHolder hands each holder its item and the adapter, so a subclass only
 * supplies onCreateViewHolder, using inflateView for row layouts.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<E, VH extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder<E>> extends
        RecyclerView.Adapter<VH> {

    /**
     * Filled by copying in replaceAll, so later changes to the caller's collection are not seen;
     * getData returns this live list, and edits made through it need their own notify call.
     */
    private final List<E> data = new ArrayList<>();

    public void replaceAll(Collection<E> col) {
        // A null collection leaves the current data untouched; an empty one clears it.
        if (col == null) {
            return;
        }
        data.clear();
        data.addAll(col);
        notifyDataSetChanged();
    }

    public List<E> getData() {
        return data;
    }

    public E getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(getItem(position), this);
    }

    protected final View inflateView(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract static class BaseRecyclerViewHolder<E> extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(E data, BaseRecyclerViewAdapter adapter);
    }
}
