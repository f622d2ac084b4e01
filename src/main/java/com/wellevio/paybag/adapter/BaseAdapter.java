package com.wellevio.paybag.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout list adapter: every row is layoutId, bound by convert, and a tap on a row goes to the
 * item click listener. It reads the list given to it (not a copy), so callers change that list
 * and then notify.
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
        // The row tap is wired once here, so a row that convert gives its own listener keeps it.
        final ViewHolder holder = ViewHolder.create(mContext, mLayoutId, parent);
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                int at = holder.getAdapterPosition();
                if (mOnItemClickListener != null && at != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(holder, mDatas.get(at), at);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(mRecyclable);
        convert(holder, mDatas.get(position));
    }

    public interface OnItemClickListeners<T> {
        void onItemClick(RecyclerView.ViewHolder holder, T item, int position);
    }

    private OnItemClickListeners<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListeners<T> listener) {
        mOnItemClickListener = listener;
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
