/*
 * Wraps one row view and caches its child views by id in a SparseArray, so each id is looked up
 * with findViewById only once. The setter methods return this for chaining. addOnClickListener
 * records ids in insertion order; FCSimpleClickListener reads them to decide whether a tap hit a
 * registered child or the row.
 */
package com.lanvitor.android.sdk.fcadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A row of an {@link com.lanvitor.android.sdk.fcadapter.FCAdapter}: finds its views once and sets
 * them by id.
 */
public class FCViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * A LinkedHashSet ignores repeated ids and keeps the order they were added, which is the order
     * taps are checked in.
     */
    private final Set<Integer> mChildClickViewIds = new LinkedHashSet<>();

    public FCViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id also stores null, so it is searched again on each later call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type fails where the caller uses the
        // result.
        return (V) view;
    }

    public FCViewHolder setText(int viewId, CharSequence text) {
        // An id that is not in the row gives null here, and setText then throws.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public FCViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public FCViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public FCViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Shows the view, or hides it while keeping its space.
     */
    public FCViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Makes the child view's clicks reach the adapter's child click listeners.
     */
    public FCViewHolder addOnClickListener(int viewId) {
        // The id is recorded even when no such view exists; the tap handler later skips views it
        // cannot find.
        mChildClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null && !view.isClickable()) {
            // Makes the child clickable so it takes its own touches.
            view.setClickable(true);
        }
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return mChildClickViewIds;
    }
}
