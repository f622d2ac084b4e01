/*
 * ListView adapter showing each TaskShareDataBean's name and share count. Inflated rows are reused
 * through convertView, with their child views cached in a ViewHolder stored as the view's tag. The
 * separator line is hidden on the last row.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TaskShareDataBean;

import java.util.List;

public class TaskShareListAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private List<TaskShareDataBean> mData;

    public TaskShareListAdapter(Context context, List<TaskShareDataBean> data){
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged so the ListView redraws. A null list shows no
     * rows because getCount returns 0.
     */
    public void setData(List<TaskShareDataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when there is none to reuse. A reused view already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied against the ListView.
            convertView = mInflater.inflate(R.layout.l_task_share_list_item, null);
            holder = new ViewHolder();
            holder.mTv_name = (TextView) convertView.findViewById(R.id.id_name);
            holder.mTv_num = (TextView) convertView.findViewById(R.id.id_share_num);
            holder.mSepLine = convertView.findViewById(R.id.id_sep_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskShareDataBean dataBean = mData.get(position);
        holder.mTv_name.setText(dataBean.getName());
        holder.mTv_num.setText(dataBean.getShareNum());

        // Only the last row hides its separator. For example, with 3 items, position 2 hides it
        // while positions 0 and 1 show it.
        if (position == mData.size() - 1) {
            holder.mSepLine.setVisibility(View.GONE);
        } else {
            holder.mSepLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTv_name;
        TextView mTv_num;
        View mSepLine;
    }

}
