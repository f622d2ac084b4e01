/*
 * Routes RecyclerView's two-argument create and bind calls to three-argument abstract versions
 * that take an extra index, always passing 0, so subclasses implement only the index-taking forms.
 */
package com.wellevio.android.sdk.chdeallib.utils.imgs.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleAdapter <T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, 0);
    }
    public void onBindViewHolder(T holder, int position) {
        onBindViewHolder(holder, position, 0);
    }

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType, int index);

    public abstract void onBindViewHolder(T holder, int position, int index);
}
