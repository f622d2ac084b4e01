/*
 * Feeds a ListView with today's follow-up tasks and reuses row views through a ViewHolder kept in
 * each view's tag. getView shows "--" for each empty text, colours the date red for date type 1,
 * hides the separator on the last row and maps the level to an icon. Tapping a row logs a
 * statistics event and opens ClientFollowActivity for that task's customer and follow record. The
 * list is held by reference, and setData does not refresh the view.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.ClientFollowActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.TodayFollowTaskBean;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class TodayFollowTaskListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayFollowTaskBean.ResBean> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Both colour state lists are resolved once in the constructor and shared by every row.
     */
    private ColorStateList mRedColor;
    private ColorStateList mBlackColor;

    public List<TodayFollowTaskBean.ResBean> getData() {
        return mData;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged before the list redraws.
     */
    public void setData(List<TodayFollowTaskBean.ResBean> data) {
        mData = data;
    }
    public TodayFollowTaskListAdapter(Context context, List<TodayFollowTaskBean.ResBean> data) {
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
        // Returns the position as the id, so ids follow row order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TodayFollowTaskBean.ResBean resBean = mData.get(position);
        // A new view is inflated and its holder filled only when the ListView has no view to
        // reuse; otherwise the holder already in the tag is used.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_today_task_list_item, null);
            ViewHolder holder = new ViewHolder();
            convertView.setTag(holder);
            holder.itemRootView = convertView.findViewById(R.id.id_root_layout);
            holder.nameTv = convertView.findViewById(R.id.id_name);
            holder.levelIv = convertView.findViewById(R.id.id_level);
            holder.revisitTimeTv = convertView.findViewById(R.id.id_revisit_time);
            holder.sourceTv = convertView.findViewById(R.id.id_source);
            holder.budgetTv = convertView.findViewById(R.id.id_budget);
            holder.intentionModelTv = convertView.findViewById(R.id.id_intentionmodel);
            holder.dateTv = convertView.findViewById(R.id.id_date);
            holder.sepLine = convertView.findViewById(R.id.id_sep_line);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();

        vh.nameTv.setText(TextUtils.isEmpty(resBean.getName()) ? "--" : resBean.getName());
        vh.revisitTimeTv.setText(TextUtils.isEmpty(resBean.getRevisitTime()) ? "--" : resBean.getRevisitTime());
        vh.sourceTv.setText(TextUtils.isEmpty(resBean.getSource()) ? "--" : resBean.getSource());
        vh.budgetTv.setText(TextUtils.isEmpty(resBean.getBudget()) ? "--" : resBean.getBudget());
        vh.intentionModelTv.setText(TextUtils.isEmpty(resBean.getIntentionModel()) ? "--" : resBean.getIntentionModel());
        vh.dateTv.setText(TextUtils.isEmpty(resBean.getDateStr()) ? "--" : resBean.getDateStr());
        // Only date type 1 is red, and every other value resets the date to black, which a reused
        // view needs after it has shown a red row.
        if (resBean.getDateType() == 1) {
            vh.dateTv.setTextColor(mRedColor);
        } else {
            vh.dateTv.setTextColor(mBlackColor);
        }
        // The last row, at index size minus 1, hides its separator; with 5 items, only position 4
        // does.
        if (position == mData.size() - 1) {
            vh.sepLine.setVisibility(View.GONE);
        } else {
            vh.sepLine.setVisibility(View.VISIBLE);
        }
        
        // The listener is set again on each bind so it captures this row's bean; without that, a
        // reused view would open the previous row's task.
        vh.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_MISSION_DETAILS");
                Intent intent = new Intent(mContext, ClientFollowActivity.class);
                // Both ids are sent as strings through String.valueOf, together with a true flag
                // under the key isFormTodayTask.
                intent.putExtra("customerId", String.valueOf(resBean.getCustomerId()));
                intent.putExtra("followId", String.valueOf(resBean.getFollowId()));
                intent.putExtra("isFormTodayTask", true);
                mContext.startActivity(intent);
            }
        });

        int level = resBean.getLevel();
        // Levels 0 to 7 index the icon table, so level 3 picks the fourth drawable; values outside
        // that range leave the icon unchanged.
        if (level >= 0 && level <= 7){
            vh.levelIv.setImageResource(mLevelIconResID[level]);
        }

        return convertView;
    }

    /**
     * Eight icons, one for each level value from 0 to 7, in that order.
     */
    private int[] mLevelIconResID = {
            R.drawable.d_icon_level_w,
            R.drawable.d_icon_level_h,
            R.drawable.d_icon_level_a,
            R.drawable.d_icon_level_b,
            R.drawable.d_icon_level_c,
            R.drawable.d_icon_yuding,
            R.drawable.d_icon_chengjiao,
            R.drawable.d_icon_zhanbai,
    };

    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        ImageView levelIv;
        TextView revisitTimeTv;
        TextView sourceTv;
        TextView budgetTv;
        TextView intentionModelTv;
        TextView dateTv;
        View sepLine;
    }
}
