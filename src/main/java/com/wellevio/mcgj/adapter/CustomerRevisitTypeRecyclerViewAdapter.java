/*
 * Feeds a RecyclerView of revisit types, where rows with a nonzero revisitCustom show a delete
 * button. The adapter itself is the button's click listener. onBindViewHolder stores the row
 * position in the button's tag, and onClick reads it back and passes view and position to the
 * registered OnItemClickListener. dataList stays null until setList, which must be called before
 * the view asks for the item count.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.RevisitBean;

import java.util.List;

public class CustomerRevisitTypeRecyclerViewAdapter extends RecyclerView.Adapter<CustomRevisitHolder>
        implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<RevisitBean> dataList;
    public OnItemClickListener mOnItemClickListener;

    public CustomerRevisitTypeRecyclerViewAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<RevisitBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is registered. The cast relies on onBindViewHolder having
        // stored an Integer position in the tag.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }


    @Override
    public CustomRevisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = mInflater.inflate(R.layout.l_customer_source_item, parent,false);
        CustomRevisitHolder holder = new CustomRevisitHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomRevisitHolder holder,final int position) {
        RevisitBean bean = dataList.get(position);
        if(bean != null){
            holder.tvName.setText(bean.getRevisit());
            holder.ibDelete.setTag(position);
            // A revisitCustom of 0 hides the delete button; any other value shows it and routes
            // its clicks to onClick.
            if (bean.getRevisitCustom() == 0){
                holder.ibDelete.setVisibility(View.GONE);
            }else{
                holder.ibDelete.setVisibility(View.VISIBLE);
                holder.ibDelete.setOnClickListener(this);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
