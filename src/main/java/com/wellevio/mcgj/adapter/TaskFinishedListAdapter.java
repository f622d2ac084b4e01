/*
 * Shows per-employee task figures in rows, with a fixed-width name column and three number columns
 * taken from getRealNum, getAim and getPercent. Rows are recycled through a ViewHolder kept as the
 * view tag, and the divider is hidden only on the first row. A null list counts as empty.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.TaskFinishedBean;

import java.util.List;

public class TaskFinishedListAdapter extends BaseAdapter {
    private List<TaskFinishedBean> mData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public List<TaskFinishedBean> getData() {
        return mData;
    }

    /**
     * Swaps the list reference only; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<TaskFinishedBean> data) {
        mData = data;
    }

    public TaskFinishedListAdapter(Context context, List<TaskFinishedBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for rows before data is set.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskFinishedBean resBean = mData.get(position);
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_task_finished_list_item, null);
            vh = new ViewHolder();
            // Tagging before the lookups works because the same holder object is filled in
            // afterwards.
            convertView.setTag(vh);
            vh.itemRootView = convertView.findViewById(R.id.id_root_layout);
            vh.spLine = (LinearLayout) convertView.findViewById(R.id.id_ll_sp_line);
            vh.nameTv = (TextView) convertView.findViewById(R.id.id_seller_name);
            vh.finishTv = (TextView) convertView.findViewById(R.id.id_today_finish);
            vh.notFinishTv = (TextView) convertView.findViewById(R.id.id_today_not_finish);
            vh.overDueTv = (TextView) convertView.findViewById(R.id.id_over_due);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Fixed width of four characters plus an ellipsis
        int textLength = (int) vh.nameTv.getPaint().measureText("员工员工...");
        vh.nameTv.setWidth(textLength);

        String name = resBean.getName();
        // Names longer than four characters are cut to four and followed by "..."; a six-character
        // name shows its first four characters plus the dots, and a null or empty name shows "--".
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
            vh.nameTv.setText(name);
        } else {
            vh.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
        }

        vh.finishTv.setText(TextUtils.isEmpty(resBean.getRealNum() + "") ? "--" : resBean.getRealNum() + "");
        vh.notFinishTv.setText(TextUtils.isEmpty(resBean.getAim() + "") ? "--" : resBean.getAim() + "");
        vh.overDueTv.setText(TextUtils.isEmpty(resBean.getPercent() + "") ? "--" : resBean.getPercent() + "");

        // The first row has no divider above it and all later rows show one; both cases are set
        // because views are recycled.
        if (position == 0) {
            vh.spLine.setVisibility(View.GONE);
        } else {
            vh.spLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        View itemRootView;
        LinearLayout spLine;
        TextView nameTv;
        TextView finishTv;
        TextView notFinishTv;
        TextView overDueTv;
    }
}
