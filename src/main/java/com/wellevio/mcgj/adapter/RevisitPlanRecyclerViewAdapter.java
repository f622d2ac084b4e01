/*
 * Lists revisit-plan records in a RecyclerView and groups consecutive records that share a
 * getRevisit value under one title. setList swaps the list and refreshes everything. The adapter
 * is the click listener for every item view. onBindViewHolder stores the row position as the
 * view's tag, and onClick reads it back and forwards it to the registered OnItemClickListener.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;

import java.util.List;

/**
 * 客户详情回访
 */
public class RevisitPlanRecyclerViewAdapter extends RecyclerView.Adapter<RevisitPlanRecyclerViewAdapter.RevisitHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * May stay null. onClick then ignores taps.
     */
    public OnItemClickListener mOnItemClickListener;
    private List<CustomerRevisitPlanBean.RevisitRecordBean> dataList;
    private LayoutInflater mInflater;
    private Context mContext = null;

    public RevisitPlanRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is allowed, and getItemCount then reports 0.
     */
    public void setList(List<CustomerRevisitPlanBean.RevisitRecordBean> list) {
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
        // One shared listener serves all rows, which tell themselves apart by the position tag.
        view.setOnClickListener(this);
        return new RevisitHolder(view);
    }

    @Override
    public void onBindViewHolder(RevisitHolder holder, int position) {

        CustomerRevisitPlanBean.RevisitRecordBean revisitBean = dataList.get(position);
        if (revisitBean != null) {
            // A row whose revisit value equals the previous row's hides the title and shows the
            // separator. For values X, X, Y, row 0 shows title X, row 1 only a line, and row 2
            // title Y. getRevisit must be non-null for the equals call.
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
            // Replaces the holder tag set in the RevisitHolder constructor with the Integer
            // position that onClick unboxes.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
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
            // This holder tag is overwritten by the position tag in onBindViewHolder.
            itemView.setTag(this);
        }
    }
}
