/*
 * Shows saved search keywords in a RecyclerView with one extra header row at position 0 for
 * clearing, so the adapter position p shows list entry p - 1. Taps on a keyword row and on the
 * header's clear control both go to the one ClearClickListener, if one is set. The adapter never
 * edits the list itself; the owner of the list must change it and refresh the adapter.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import java.util.List;

public class HomePageSearchHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Header row type, used only for position 0; every other position is TYPE_NORMAL.
     */
    private static final int TYPE_CLEAR = 0X01;
    private static final int TYPE_NORMAL = 0X02;


    /**
     * Used only to get a LayoutInflater for the two row layouts.
     */
    private Context mContext;
    private List<String> mData;

    public ClearClickListener getClearClickListener() {
        return mClearClickListener;
    }

    public void setClearClickListener(ClearClickListener mClearClickListener) {
        this.mClearClickListener = mClearClickListener;
    }

    private ClearClickListener mClearClickListener;

    public HomePageSearchHistoryAdapter(Context context, List<String> data) {
        mData=data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root view is cast straight to TextView in onBindViewHolder, so that
        // layout must have a TextView as its root.
        if (viewType == TYPE_CLEAR) {
            return new ClearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header_home_search_history, parent, false));
        } else {
            return new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_page_search_history, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows after the header are shifted by one, so position 3 shows mData.get(2); the header
        // binds only the clear tap.
        if (position != 0) {
            ((TextView) holder.itemView).setText(mData.get(position - 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClearClickListener != null) {
                        // The entry is read again when the row is clicked, so it reflects the
                        // list's contents at that moment.
                        mClearClickListener.clickItem(mData.get(position - 1));
                    }
                }
            });
        }else {
            ((ClearViewHolder)holder).mTvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClearClickListener != null) {
                        mClearClickListener.clear();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, so the header is hidden too; otherwise one row is
        // added for it, so 4 entries give 5 rows.
        return mData == null || mData.size() == 0 ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CLEAR : TYPE_NORMAL;
    }


    class ClearViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvClear;

        public ClearViewHolder(View itemView) {
            super(itemView);
            mTvClear = (TextView) itemView.findViewById(R.id.tv_clear);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        public NormalViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Callback for the owner of the list: clickItem gets the tapped keyword, and clear is called
     * from the header.
     */
    public interface ClearClickListener {
        void clickItem(String key);

        void clear();
    }
}
