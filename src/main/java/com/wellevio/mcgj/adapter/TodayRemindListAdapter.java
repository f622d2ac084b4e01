/*
 * Feeds a ListView with reminder items, each with a name, a last-remind time, content text and a
 * checkbox. The checked state lives in each bean: it is written on every change and restored on
 * every bind, so it survives view reuse. Each change also goes to an optional
 * OnItemCheckedChangeListener with the row position. setData only replaces the list reference.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.TodayRemindBean;

import java.util.List;

public class TodayRemindListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayRemindBean.ListBean> mData;
    private LayoutInflater mLayoutInflater;
    private ColorStateList mRedColor;
    private ColorStateList mBlackColor;

    public List<TodayRemindBean.ListBean> getData() {
        return mData;
    }

    public void setData(List<TodayRemindBean.ListBean> data) {
        mData = data;
    }

    public TodayRemindListAdapter(Context context, List<TodayRemindBean.ListBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
        mRedColor = ContextCompat.getColorStateList(mContext, R.color.base_font_red2);
        mBlackColor = ContextCompat.getColorStateList(mContext, R.color.base_font_black);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TodayRemindBean.ListBean resBean = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_today_sale_task_notice_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.itemRootView = convertView.findViewById(R.id.id_root_layout);
            holder.nameTv = convertView.findViewById(R.id.id_notice_name);
            holder.timeTv = convertView.findViewById(R.id.id_notice_time);
            holder.noticeDesc = convertView.findViewById(R.id.id_notice_desc);
            holder.cb = convertView.findViewById(R.id.id_cb);
            holder.spLine = convertView.findViewById(R.id.id_sp_line);
        }

        final ViewHolder vh = (ViewHolder) convertView.getTag();

        vh.nameTv.setText(TextUtils.isEmpty(resBean.getName()) ? "--" : resBean.getName());
        // An item with no last-remind time gets an empty line rather than "--"; otherwise the time
        // follows a fixed label prefix.
        vh.timeTv.setText(TextUtils.isEmpty(resBean.getLastRemindTime()) ? "" : "最近提醒：" + resBean.getLastRemindTime());
        vh.noticeDesc.setText(TextUtils.isEmpty(resBean.getContent()) ? "--" : resBean.getContent());

        // Tapping anywhere on the row flips the checkbox, which in turn runs the checkbox listener
        // below.
        vh.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.cb.setChecked(!vh.cb.isChecked());
            }
        });
        vh.cb.setVisibility(View.VISIBLE);
        // The listener is replaced before the stored state is applied, so the setChecked call
        // below writes to this row's bean and not to the bean of the row the view showed last.
        vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resBean.setChecked(isChecked);
                if (mOnItemCheckedChangeListener != null) {
                    // The position here is the final parameter captured at bind time.
                    mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                }
            }
        });
        // If the stored state differs from what the reused checkbox shows, this call fires the
        // listener above, which writes the same value back and notifies the outer listener.
        vh.cb.setChecked(resBean.isChecked());

        return convertView;
    }

    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        TextView timeTv;
        TextView noticeDesc;
        CheckBox cb;
        View spLine;
    }

    /**
     * Receives the row position and the new checked state each time a row's checkbox changes,
     * including changes made during binding.
     */
    public interface OnItemCheckedChangeListener {
        void onItemSelected(int position, boolean isChecked);
    }

    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }
}
