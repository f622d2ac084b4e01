/*
 * Shows the name column for group and staff rows in a RecyclerView, one row per task bean. Group
 * rows are shaded grey and all other rows are white. Names longer than four characters are
 * shortened, and the separator is hidden under the final row. setData only swaps the list
 * reference, so the caller must notify the adapter.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;

import java.util.List;

/**
 * <p>Description  : 组管理员看到的员工姓名.</p>
 */
public class TodayTaskStaffAdapter extends RecyclerView.Adapter<TodayTaskStaffAdapter.ViewHolder> {

    private Context mContext;
    private List<TodaySaleTaskBean.TodayTaskBean> mData;

    public TodayTaskStaffAdapter(Context context, List<TodaySaleTaskBean.TodayTaskBean> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<TodaySaleTaskBean.TodayTaskBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.l_today_sale_task_list_staff_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry leaves the reused holder showing its previous contents.
        final TodaySaleTaskBean.TodayTaskBean todayTaskBean = mData.get(position);
        if (todayTaskBean != null) {
            // Both colours are set explicitly because holders are reused between group and staff
            // rows.
            if ("group".equals( todayTaskBean.getType())){
                holder.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_default_background_f5f5f5));
            }else {
                holder.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            String name =  todayTaskBean.getName();
            // Names over four characters are cut to the first four plus "...", so a six-character
            // name shows four characters and an ellipsis; a null or empty name shows "--".
            if(!TextUtils.isEmpty(name) && name.length() > 4){
                String showName = name.substring(0,4) + "...";
                holder.nameTv.setText(showName);
            }else {
                holder.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
            }
            // The separator is hidden only on the last row and turned back on for every other row.
            if (position == mData.size() - 1) {
                holder.sepLine.setVisibility(View.GONE);
            } else {
                holder.sepLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the three views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemRootView;
        public TextView nameTv;
        public View sepLine;

        public ViewHolder(View v) {
            super(v);
            itemRootView = v.findViewById(R.id.id_root_layout);
            nameTv = (TextView) v.findViewById(R.id.id_seller_name);
            sepLine = v.findViewById(R.id.id_sep_line);
        }
    }
}
