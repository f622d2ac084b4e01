/*
 * Feeds a RecyclerView of customer sources, showing a delete button on rows whose sourceOwn is
 * nonzero. onBindViewHolder writes the row position into the button's tag and registers the
 * adapter as its listener. onClick casts the tag back to int and passes view and position to the
 * OnItemClickListener, if one is set. setList replaces the list and rebinds every row, which
 * refreshes those tags.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerSourceBean;

import java.util.List;

public class CustomerSourceRecyclerViewAdapter extends RecyclerView.Adapter<CustomSourceHolder>
        implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getItemCount and onBindViewHolder both dereference it.
     */
    private List<CustomerSourceBean.SourceBean> dataList;
    public OnItemClickListener mOnItemClickListener;

    public CustomerSourceRecyclerViewAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<CustomerSourceBean.SourceBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }


    @Override
    public CustomSourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but left unattached, as RecyclerView
        // requires.
        View view = mInflater.inflate(R.layout.l_customer_source_item, parent,false);
        CustomSourceHolder holder = new CustomSourceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomSourceHolder holder,final int position) {
        CustomerSourceBean.SourceBean bean = dataList.get(position);
        if(bean != null){
            holder.tvName.setText(bean.getSourceName());
            holder.ibDelete.setTag(position);
            // A sourceOwn of 0 hides the delete button, while 1 shows it. The tag is set either
            // way, so it always holds this row's bound position.
            if (bean.getSourceOwn() == 0){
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

    /**
     * Receives the delete button view and the row position read from its tag.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
