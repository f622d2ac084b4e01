package com.lanvitor.android.sdk.fcadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout: the subclass binds each item to its row.
 */
public abstract class FCAdapter<T> extends RecyclerView.Adapter<FCViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;

    /**
     * Told when the last row is shown, to load the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public FCAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void bindData(FCViewHolder holder, T item);

    /**
     * The row layout of a view type; one layout for all unless a subclass has more.
     */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public FCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        return new FCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FCViewHolder holder, int position) {
        bindData(holder, mData.get(position));
        if (position == mData.size() - 1 && mOnLoadMoreListener != null && !mLoadingMore) {
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces the rows with the first page.
     */
    public void onRefreshSuccess(List<T> data) {
        mLoadingMore = false;
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; an empty page ends loading more.
     */
    public void onLoadMoreSucess(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mLoadingMore = false;
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * A page failed: the next time the last row shows, it is asked for again.
     */
    public void onLoadMoreFailed() {
        mLoadingMore = false;
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * @return the item at the position, or null outside the list
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }
}
