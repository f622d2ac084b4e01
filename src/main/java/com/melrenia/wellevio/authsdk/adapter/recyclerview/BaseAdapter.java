package com.melrenia.wellevio.authsdk.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout list adapter: every row is layoutId, bound by convert. It reads the list given to it
 * (not a copy), so callers change that list and then notify.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /** False keeps each row's holder out of the recycler pool. */
    protected boolean mRecyclable = true;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public BaseAdapter(Context context, int layoutId, List<T> datas, boolean recyclable) {
        this(context, layoutId, datas);
        mRecyclable = recyclable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, mLayoutId, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(mRecyclable);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    protected abstract void convert(ViewHolder holder, T t);
}
