/*
 * Shows RevisitBean items in a RecyclerView with the l_revisit_item row layout, grouping
 * consecutive items with equal revisit values. A title appears only on the first item of a group;
 * later items in the group show a separator line instead. A row click reaches onClick, which reads
 * the position stored in the row's tag during binding and passes it to the OnItemClickListener, if
 * one is set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;

import java.util.List;

public class RevisitRecyclerViewAdapter extends RecyclerView.Adapter<RevisitRecyclerViewAdapter.RevisitHolder> implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<RevisitBean> dataList;
    public OnItemClickListener mOnItemClickListener;

    public RevisitRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<RevisitBean> list) {
        this.dataList = list;
        // Replaces the list reference and redraws all rows.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Relies on the Integer position that onBindViewHolder writes into the row's tag.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RevisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_revisit_item, parent, false);
        view.setOnClickListener(this);
        RevisitHolder holder = new RevisitHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RevisitHolder holder, int position) {
        // Example: revisit values X, Y, Y put titles on rows 0 and 1 and a separator on row 2. The
        // current bean's revisit must be non-null for the equals call.
        RevisitBean bean = dataList.get(position);
        if (bean != null) {
            // the title is shown only on the first item of each revisit group
            if (position < 1 || !bean.getRevisit().equals(dataList.get(position - 1).getRevisit())) {
                holder.tvRevisitTitle.setText(bean.getRevisit());
                holder.tvRevisitDate.setText(bean.getRevisitTime());
                // Content text is set for every bound row, but its visibility is never changed
                // here, so it stays as the layout sets it.
                holder.tvRevisitContent.setText(bean.getContent());
                holder.tvRevisitTitle.setVisibility(View.VISIBLE);
                holder.spLine.setVisibility(View.GONE);
            } else {

                holder.tvRevisitDate.setText(bean.getRevisitTime());
                holder.tvRevisitContent.setText(bean.getContent());
                holder.tvRevisitTitle.setVisibility(View.GONE);
                holder.spLine.setVisibility(View.VISIBLE);


            }
            holder.itemView.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        // Returns zero until a list is set.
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
