/*
 * Shows RevisitBean records in a RecyclerView built on the support library. Consecutive records
 * with the same getRevisit value appear under a single title, and the following rows show a
 * separator line instead. setList replaces the data and calls notifyDataSetChanged. Item clicks go
 * through this adapter: the bound position is stored as the item view's tag, and onClick hands it
 * to the OnItemClickListener if one is set.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.RevisitBean;

import java.util.List;

/**
 * 客户详情回访
 */
public class RevisitRecyclerViewAdapter extends RecyclerView.Adapter<RevisitRecyclerViewAdapter.RevisitHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional. A null listener makes onClick do nothing.
     */
    public OnItemClickListener mOnItemClickListener;
    private List<RevisitBean> dataList;
    private LayoutInflater mInflater;
    private Context mContext = null;

    public RevisitRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Accepts null, which getItemCount treats as an empty list.
     */
    public void setList(List<RevisitBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RevisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_revisit_item, parent, false);
        // Every item view shares this adapter as its click listener.
        view.setOnClickListener(this);
        return new RevisitHolder(view);
    }

    @Override
    public void onBindViewHolder(RevisitHolder holder, int position) {

        RevisitBean revisitBean = dataList.get(position);
        if (revisitBean != null) {
            // Grouping compares each row with the one above. With values A, B, B, rows 0 and 1
            // show titles and row 2 shows only the separator. The first row always shows its
            // title. getRevisit must not be null here.
            if (position >= 1 && revisitBean.getRevisit().equals(dataList.get(position - 1).getRevisit())) {
                holder.tvRevisitDate.setText(revisitBean.getRevisitTime());
                holder.tvRevisitContent.setText(revisitBean.getContent());
                holder.tvRevisitTitle.setVisibility(View.GONE);
                holder.spLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvRevisitTitle.setText(revisitBean.getRevisit());
                holder.tvRevisitDate.setText(revisitBean.getRevisitTime());
                holder.tvRevisitContent.setText(revisitBean.getContent());
                holder.tvRevisitTitle.setVisibility(View.VISIBLE);
                holder.spLine.setVisibility(View.GONE);
            }
            // The position tag replaces the holder stored by the constructor and is what onClick
            // casts back to int.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList is called or after it is given null.
        return dataList == null ? 0 : dataList.size();
    }

    static class RevisitHolder extends RecyclerView.ViewHolder {
        public TextView tvRevisitTitle;
        public TextView tvRevisitDate;
        public TextView tvRevisitContent;
        public View spLine;

        public RevisitHolder(View itemView) {
            super(itemView);
            spLine = itemView.findViewById(R.id.id_sp_line);
            tvRevisitTitle = (TextView) itemView.findViewById(R.id.id_title_name);
            tvRevisitDate = (TextView) itemView.findViewById(R.id.id_revisit_date);
            tvRevisitContent = (TextView) itemView.findViewById(R.id.id_revisit_content);
            // Overwritten with the position tag once the row is bound.
            itemView.setTag(this);
        }
    }
}
