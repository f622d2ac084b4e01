/*
 * Binds a list of RevisitBean items into rows inflated from l_customer_source_item. Each row shows
 * the item's revisit text, and shows a delete button only when getRevisitCustom() is non-zero.
 * setList hands in the list, replacing the reference and redrawing every row. Taps on a delete
 * button come back to the adapter itself, which reads the row position stored in the button's tag
 * at bind time and passes it to the registered OnItemClickListener.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;

import java.util.List;

public class CustomerRevisitTypeRecyclerViewAdapter extends RecyclerView.Adapter<CustomRevisitHolder> implements View.OnClickListener {


    /**
     * Only setList assigns this list, and getItemCount and onBindViewHolder read it directly, so a
     * list must be set before the RecyclerView first asks for its item count.
     */
    private List<RevisitBean> dataList;
    private Context mContext = null;
    private LayoutInflater mInflater;

    public CustomerRevisitTypeRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<RevisitBean> newList) {
        dataList = newList;
        notifyDataSetChanged();
    }

    @Override
    public CustomRevisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_customer_source_item, parent, false);
        CustomRevisitHolder mViewHolder = new CustomRevisitHolder(view);
        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(CustomRevisitHolder holder, int position) {
        RevisitBean mCustomerChoiceBean = dataList.get(position);
        if (mCustomerChoiceBean != null) {
            holder.tvName.setText(mCustomerChoiceBean.getRevisit());
            // Stored as an Integer so that onClick can cast the tag back to the row position it
            // reports.
            holder.ibDelete.setTag(position);
            // A value of 0 hides the button; any other value shows it and routes its taps to
            // onClick.
            if (mCustomerChoiceBean.getRevisitCustom() == 0) {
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
