/*
 * Feeds CustomerRevisitPlanBean.RevisitRecordBean items to a RecyclerView, putting consecutive
 * records with equal revisit values under one title. onCreateViewHolder inflates l_revisit_item
 * and makes the adapter itself the click listener for each row. onBindViewHolder fills the row and
 * stores the bound position in the row's tag; onClick reads that tag and forwards it to the
 * registered OnItemClickListener. setList replaces the list and redraws every row.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;

import java.util.List;

public class RevisitPlanRecyclerViewAdapter extends RecyclerView.Adapter<RevisitPlanRecyclerViewAdapter.RevisitHolder> implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<CustomerRevisitPlanBean.RevisitRecordBean> dataList;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    public OnItemClickListener mOnItemClickListener;

    public RevisitPlanRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<CustomerRevisitPlanBean.RevisitRecordBean> list) {
        this.dataList = list;
        // Keeps the caller's list by reference and redraws all rows, since no narrower changed
        // range is known.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer position written by onBindViewHolder for a non-null bean,
            // replacing the holder that the RevisitHolder constructor put on the same view.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RevisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_revisit_item, parent, false);
        // One listener instance serves all rows; each row is told apart by its tag.
        view.setOnClickListener(this);
        RevisitHolder holder = new RevisitHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RevisitHolder holder, int position) {
        // Example: revisit values X, X, Y put a title on rows 0 and 2 and a separator line on row
        // 1. The current bean's revisit must be non-null for the equals call.
        CustomerRevisitPlanBean.RevisitRecordBean bean = dataList.get(position);
        // For a null bean the row's views and tag are left as they were.
        if (bean != null) {
            // the title is shown only on the first item of each revisit group
            if (position < 1 || !bean.getRevisit().equals(dataList.get(position - 1).getRevisit())) {
                holder.tvRevisitTitle.setText(bean.getRevisit());
                holder.tvRevisitDate.setText(bean.getRevisitTime());
                // TextUtils.isEmpty treats null and an empty string alike, so both hide the
                // content view instead of leaving the previous row's text.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.tvRevisitContent.setText(bean.getContent());
                    holder.tvRevisitContent.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRevisitContent.setVisibility(View.GONE);
                }
                holder.tvRevisitTitle.setVisibility(View.VISIBLE);
                holder.spLine.setVisibility(View.GONE);
            } else {

                holder.tvRevisitDate.setText(bean.getRevisitTime());

                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.tvRevisitContent.setText(bean.getContent());
                    holder.tvRevisitContent.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRevisitContent.setVisibility(View.GONE);
                }
                holder.tvRevisitTitle.setVisibility(View.GONE);
                // Rows after the first in a group show the separator line in place of the title.
                holder.spLine.setVisibility(View.VISIBLE);


            }
            holder.itemView.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        // Zero until setList is called, so binding never reads a missing list.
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
            tvRevisitTitle = itemView.findViewById(R.id.id_title_name);
            tvRevisitDate = itemView.findViewById(R.id.id_revisit_date);
            tvRevisitContent = itemView.findViewById(R.id.id_revisit_content);
            itemView.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int data);
    }

}
