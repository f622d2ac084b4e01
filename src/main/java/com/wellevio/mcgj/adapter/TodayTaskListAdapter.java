/*
 * Lists today's follow-up tasks, one customer per row, with name, revisit time, source, budget,
 * intended model, date and a level icon. getView recycles rows through a ViewHolder kept in the
 * view tag and rebinds every field, showing "--" for empty text. Tapping a row records an
 * analytics event and opens the client follow screen for that customer and follow record. setData
 * only swaps the list, so the caller must call notifyDataSetChanged.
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
import com.wellevio.mcgj.bean.TodayTaskBean;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class TodayTaskListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Backing rows. A null list makes getCount return 0, while getItem and getView expect a
     * non-null list that holds the position.
     */
    private List<TodayTaskBean.ResBean> mData;
    private Context mContext;
    private ColorStateList mRedColor;
    private ColorStateList mBlackColor;

    //等级图标
    private int[] mLevelIconResID = {R.drawable.d_icon_level_w, R.drawable.d_icon_level_h,
            R.drawable.d_icon_level_a, R.drawable.d_icon_level_b, R.drawable.d_icon_level_c, R.drawable.d_icon_yuding, R.drawable.d_icon_chengjiao, R.drawable.d_icon_zhanbai};


    public List<TodayTaskBean.ResBean> getData() {
        return mData;
    }

    public void setData(List<TodayTaskBean.ResBean> data) {
        mData = data;
    }

    public TodayTaskListAdapter(Context context, List<TodayTaskBean.ResBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);

        mRedColor = ContextCompat.getColorStateList(mContext, R.color.base_font_red2);
        mBlackColor = ContextCompat.getColorStateList(mContext, R.color.base_font_black);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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

        final TodayTaskBean.ResBean resBean = mData.get(position);
        ViewHolder vh;


        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_today_task_list_item, null);
            vh = new ViewHolder();

            convertView.setTag(vh);

            vh.itemRootView = convertView.findViewById(R.id.id_root_layout);
            vh.nameTv = (TextView) convertView.findViewById(R.id.id_name);
            vh.levelIv = (ImageView) convertView.findViewById(R.id.id_level);
            vh.revisitTimeTv = (TextView) convertView.findViewById(R.id.id_revisit_time);
            vh.sourceTv = (TextView) convertView.findViewById(R.id.id_source);
            vh.budgetTv = (TextView) convertView.findViewById(R.id.id_budget);
            vh.intentionModelTv = (TextView) convertView.findViewById(R.id.id_intentionmodel);
            vh.dateTv = (TextView) convertView.findViewById(R.id.id_date);
            vh.sepLine = convertView.findViewById(R.id.id_sep_line);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Every text field falls back to "--" when its value is null or empty, so recycled rows
        // never keep stale text.
        vh.nameTv.setText(TextUtils.isEmpty(resBean.getName()) ? "--" : resBean.getName());
        vh.revisitTimeTv.setText(TextUtils.isEmpty(resBean.getRevisitTime()) ? "--" : resBean.getRevisitTime());
        vh.sourceTv.setText(TextUtils.isEmpty(resBean.getSource()) ? "--" : resBean.getSource());
        vh.budgetTv.setText(TextUtils.isEmpty(resBean.getBudget()) ? "--" : resBean.getBudget());
        vh.intentionModelTv.setText(TextUtils.isEmpty(resBean.getIntentionModel()) ? "--" : resBean.getIntentionModel());
        vh.dateTv.setText(TextUtils.isEmpty(resBean.getDateStr()) ? "--" : resBean.getDateStr());
        // A dateType of 1 paints the date red and any other value black. Setting both colors
        // resets the color that a recycled row carried over.
        if (resBean.getDateType() == 1) {
            vh.dateTv.setTextColor(mRedColor);
        } else {
            vh.dateTv.setTextColor(mBlackColor);
        }

        // The separator is hidden only under the last row; with 5 tasks, position 4 has none.
        // Other rows show it again, since the view may be recycled from the last slot.
        if (position == mData.size() - 1) {
            vh.sepLine.setVisibility(View.GONE);
        } else {
            vh.sepLine.setVisibility(View.VISIBLE);
        }

        // A new listener is made per bind and holds the current resBean, so a recycled row opens
        // the task it now displays.
        vh.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobStat.onEvent("MCGJ_MISSION_DETAILS");

                Intent mIntent = new Intent(mContext, ClientFollowActivity.class);
                // Both ids are sent as strings through String.valueOf, together with the
                // isFormTodayTask flag set to true.
                mIntent.putExtra("customerId", String.valueOf(resBean.getCustomerId()));
                mIntent.putExtra("followId", String.valueOf(resBean.getFollowId()));
                mIntent.putExtra("isFormTodayTask", true);
                mContext.startActivity(mIntent);
            }
        });
        // Levels 0 to 7 index the eight-entry icon array, so level 2 shows d_icon_level_a. Any
        // other level skips setImageResource and leaves whatever image the view already holds.
        int level = resBean.getLevel();
        if (level >= 0 && level <= 7) {
            vh.levelIv.setImageResource(mLevelIconResID[level]);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row needs no findViewById.
     */
    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        TextView dateTv;
        TextView revisitTimeTv;
        TextView sourceTv;
        TextView budgetTv;
        TextView intentionModelTv;
        ImageView levelIv;
        View sepLine;
    }
}
