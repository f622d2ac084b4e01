package com.wellevio.mcgj.ch168module.view.recyclerview;

import android.content.Context;

import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * A one-layout adapter whose rows can be moved: a move swaps the entries in the list the adapter
 * was given, so that list's order is the order on screen. Rows are bound with their position.
 */
public abstract class BaseMoveAdapter<T> extends BaseAdapter<T> {

    public BaseMoveAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(mRecyclable);
        convert(holder, mDatas.get(position));
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Moves the row at fromPosition to toPosition, one step at a time. Returns false when either
     * place is outside the list.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mDatas.size() || toPosition >= mDatas.size()) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
