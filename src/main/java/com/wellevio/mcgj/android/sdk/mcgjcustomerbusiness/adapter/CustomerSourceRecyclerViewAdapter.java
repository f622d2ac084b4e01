/*
 * Shows customer sources in a RecyclerView, one row per SourceBean, inflated from
 * l_customer_source_item. Each row carries the source name and a delete button that appears only
 * when getCustom() is non-zero. setList swaps in a new list and redraws every row. The adapter is
 * itself the click listener for those buttons: each button's tag holds the row position set during
 * binding, and onClick passes that position to the registered OnItemClickListener, if any.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.bean.CustomerSourceBean;

import java.util.List;

public class CustomerSourceRecyclerViewAdapter extends RecyclerView.Adapter<CustomSourceHolder> implements View.OnClickListener {


    /**
     * Only setList assigns this list, and getItemCount reads its size directly, so a list must be
     * supplied before the adapter is queried.
     */
    private List<CustomerSourceBean.SourceBean> dataList;
    private Context mContext = null;
    private LayoutInflater mInflater;


    public CustomerSourceRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<CustomerSourceBean.SourceBean> newList) {
        dataList = newList;
        notifyDataSetChanged();
    }

    @Override
    public CustomSourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_customer_source_item, parent, false);
        CustomSourceHolder mViewHolder = new CustomSourceHolder(view);
        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(CustomSourceHolder holder, int position) {
        CustomerSourceBean.SourceBean mSourceBean = dataList.get(position);
        if (mSourceBean != null) {
            holder.tvName.setText(mSourceBean.getSourceName());
            // Kept as an Integer tag, which onClick casts back to report which row's button was
            // tapped.
            holder.ibDelete.setTag(position);
            // Zero hides the button; any other value shows it and wires it to onClick.
            if (mSourceBean.getCustom() == 0) {
                holder.ibDelete.setVisibility(View.GONE);
            } else {
                holder.ibDelete.setVisibility(View.VISIBLE);
                holder.ibDelete.setOnClickListener(this);
            }
        }


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onClick(View v) {

        //注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
