/*
 * Builds the rows of a checkable reminder list for a ListView. Each row shows a name, an optional
 * last-reminded time and some content. Each row's checked state is stored on its list bean, so the
 * state survives when a row view is reused for another position. Tapping anywhere on a row toggles
 * its checkbox. The checkbox listener writes the new state back to the bean and reports the
 * position to the registered OnItemCheckedChangeListener. The list is held by reference, and
 * setData does not refresh the view, so callers must trigger the refresh themselves.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean;

import java.util.List;

/**
 * <p>Description  : TodayRemindListAdapter.</p>
 */
public class TodayRemindListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list shared with the caller; getData returns this same reference, so setChecked
     * calls made during binding are visible to whoever holds it.
     */
    private List<TodayRemindBean.ListBean> mData;
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public List<TodayRemindBean.ListBean> getData() {
        return mData;
    }

    public void setData(List<TodayRemindBean.ListBean> data) {
        mData = data;
    }

    public TodayRemindListAdapter(Context context, List<TodayRemindBean.ListBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never calls getView on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Assumes a non-null list and an index below getCount.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final TodayRemindBean.ListBean resBean = mData.get(position);
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_today_sale_task_notice_list_item, null);
            viewHolder = new ViewHolder();
            // The holder is kept in the view's tag so a reused row skips the findViewById lookups
            // on later binds.
            convertView.setTag(viewHolder);
            viewHolder.itemRootView = convertView.findViewById(R.id.id_root_layout);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.id_notice_name);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.id_notice_time);
            viewHolder.noticeDesc = (TextView) convertView.findViewById(R.id.id_notice_desc);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.id_cb);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(TextUtils.isEmpty(resBean.getName()) ? "--" : resBean.getName());
        // With no last-remind time the line is left blank instead of showing a placeholder.
        viewHolder.timeTv.setText(TextUtils.isEmpty(resBean.getLastRemindTime()) ? "" : "最近提醒：" + resBean.getLastRemindTime());
        viewHolder.noticeDesc.setText(!TextUtils.isEmpty(resBean.getContent()) ? resBean.getContent() : "--");

        final ViewHolder holder = viewHolder;
        // A row tap only flips the checkbox; that change then fires the checkbox listener, so row
        // taps and box taps update the bean through one path.
        viewHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.cb.setChecked(!holder.cb.isChecked());
            }
        });

        viewHolder.cb.setVisibility(View.VISIBLE);
        // The listener is replaced before the checked state is restored below; otherwise the
        // listener from the row's previous position would fire and write this bean's state onto
        // the old bean.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resBean.setChecked(b);
                if (mOnItemCheckedChangeListener != null) {
                    // The position captured at bind time is reported; this can also fire during
                    // binding when a reused row's old state differs from this bean's.
                    mOnItemCheckedChangeListener.onItemSelected(position, b);
                }
            }
        });
        // Restores the bean's state last, after the new listener is attached.
        viewHolder.cb.setChecked(resBean.isChecked());
        return convertView;
    }

    /**
     * Caches the child views of one row layout.
     */
    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        TextView timeTv;
        TextView noticeDesc;
        CheckBox cb;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Receives the position and new checked state whenever a row's checkbox changes.
     */
    public interface OnItemCheckedChangeListener {
        void onItemSelected(int position, boolean b);
    }
}
