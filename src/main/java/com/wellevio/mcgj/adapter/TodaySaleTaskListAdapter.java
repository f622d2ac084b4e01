/*
 * Shows one row per salesperson with four task counts and opens a drill-down list when a count is
 * tapped. getCount and getView both read mData, which setData replaces without refreshing the
 * list, so the caller must call notifyDataSetChanged afterwards. getView recycles rows through a
 * ViewHolder stored as the view tag, then binds the name, the counts, a striped background and a
 * fresh OnTaskClickListener tied to that row's bean. The listener switches on the tapped view's id
 * to choose the target activity and the extras it sends.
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
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.TodayFollowTaskListActivity;
import com.wellevio.mcgj.TodayNewClueListActivity;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;

import java.util.List;

public class TodaySaleTaskListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Backing rows, read by every adapter method. A null list makes getCount report 0; getItem and
     * getView assume a non-null list holding the requested position.
     */
    private List<TodaySaleTaskBean.TodayTaskBean> mData;
    private Context mContext;
    private ColorStateList mRedColor;
    private ColorStateList mBlackColor;


    public List<TodaySaleTaskBean.TodayTaskBean> getData() {
        return mData;
    }

    /**
     * Only swaps the reference, so the ListView shows the new rows after notifyDataSetChanged.
     */
    public void setData(List<TodaySaleTaskBean.TodayTaskBean> data) {
        mData = data;
    }

    public TodaySaleTaskListAdapter(Context context, List<TodaySaleTaskBean.TodayTaskBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);

        mRedColor = ContextCompat.getColorStateList(mContext, R.color.base_font_red2);
        mBlackColor = ContextCompat.getColorStateList(mContext, R.color.base_font_black);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows at all.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TodaySaleTaskBean.TodayTaskBean resBean = mData.get(position);
        ViewHolder vh;


        // Child views are looked up only when a row is first inflated; a recycled row takes its
        // holder back from the tag set here.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_today_sale_task_list_item, null);
            vh = new ViewHolder();

            convertView.setTag(vh);

            vh.itemRootView = convertView.findViewById(R.id.id_root_layout);
            vh.nameTv = (TextView) convertView.findViewById(R.id.id_seller_name);
            vh.finishTv = (TextView) convertView.findViewById(R.id.id_today_finish);
            vh.notFinishTv = (TextView) convertView.findViewById(R.id.id_today_not_finish);
            vh.overDueTv = (TextView) convertView.findViewById(R.id.id_over_due);
            vh.overDueClueTv = (TextView) convertView.findViewById(R.id.id_over_due_clue);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //名称
        int textLength = (int) vh.nameTv.getPaint().measureText("员工员工...");
        // Fixes the name column at the measured width of four CJK characters plus an ellipsis, in
        // this TextView's own paint, so the column has the same width in every row whatever the
        // name.
        vh.nameTv.setWidth(textLength);
        String name = resBean.getName();
        // Names longer than four characters are cut to four plus "...", so ABCDEFG shows as
        // ABCD...; a null or empty name shows "--".
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
            vh.nameTv.setText(name);
        } else {
            vh.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
        }

        // Each count becomes text through string concatenation with "", and the empty check picks
        // "--" only when that text is empty.
        vh.finishTv.setText(TextUtils.isEmpty("" + resBean.getTodayFinish()) ? "--" : ("" + resBean.getTodayFinish()));
        vh.notFinishTv.setText(TextUtils.isEmpty("" + resBean.getTodayNotFinish()) ? "--" : ("" + resBean.getTodayNotFinish()));
        vh.overDueTv.setText(TextUtils.isEmpty("" + resBean.getOverDue()) ? "--" : ("" + resBean.getOverDue()));
        vh.overDueClueTv.setText(TextUtils.isEmpty("" + resBean.getOverDueClue()) ? "--" : ("" + resBean.getOverDueClue()));


        // Even positions get base_bg and odd ones base_bg_white, giving striped rows. Both
        // branches set a color, so a recycled row never keeps the stripe of its old position.
        if (position % 2 == 0) {
            vh.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg));
        } else {
            vh.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg_white));
        }


        // A new listener is made on every bind so it holds the bean now shown; a recycled row then
        // opens its current seller, not the one it was built for. The name view gets no listener.
        OnTaskClickListener onTaskClickListener = new OnTaskClickListener(resBean);

        vh.finishTv.setOnClickListener(onTaskClickListener);
        vh.notFinishTv.setOnClickListener(onTaskClickListener);
        vh.overDueTv.setOnClickListener(onTaskClickListener);
        vh.overDueClueTv.setOnClickListener(onTaskClickListener);

        return convertView;
    }

    /**
     * items点击
     */
    private class OnTaskClickListener implements View.OnClickListener {
        /**
         * Bean captured at bind time; each click reads name, uid and role from it.
         */
        private final TodaySaleTaskBean.TodayTaskBean bean;

        public OnTaskClickListener(TodaySaleTaskBean.TodayTaskBean resBean) {
            bean = resBean;
        }

        @Override
        public void onClick(View view) {

            // Dispatches on which count view was tapped. Any other id matches no case and the
            // click does nothing.
            switch (view.getId()) {

                // The finished count sends type 3, not-finished sends type 1 and overdue sends
                // type 2, each to the same follow-task list with the seller's name and uid as
                // sysuid.
                case R.id.id_today_finish:
                    Intent mIntent = new Intent(mContext, TodayFollowTaskListActivity.class);
                    mIntent.putExtra("name", bean.getName());
                    //跟进任务类型 1、今日未完成任务，2、今日逾期任务，3、今日已完成任务
                    mIntent.putExtra("type", 3);
                    mIntent.putExtra("sysuid", bean.getUid());
                    mContext.startActivity(mIntent);
                    break;

                case R.id.id_today_not_finish:
                    Intent mIntent2 = new Intent(mContext, TodayFollowTaskListActivity.class);
                    mIntent2.putExtra("name", bean.getName());
                    //跟进任务类型 1、今日未完成任务，2、今日逾期任务，3、今日已完成任务
                    mIntent2.putExtra("type", 1);
                    mIntent2.putExtra("sysuid", bean.getUid());
                    mContext.startActivity(mIntent2);
                    break;

                case R.id.id_over_due:
                    Intent mIntent3 = new Intent(mContext, TodayFollowTaskListActivity.class);
                    mIntent3.putExtra("name", bean.getName());
                    //跟进任务类型 1、今日未完成任务，2、今日逾期任务，3、今日已完成任务
                    mIntent3.putExtra("type", 2);
                    mIntent3.putExtra("sysuid", bean.getUid());
                    mContext.startActivity(mIntent3);
                    break;

                // The overdue-clue count opens the new-clue list instead and passes the role in
                // place of a task type.
                case R.id.id_over_due_clue:
                    Intent mIntent4 = new Intent(mContext, TodayNewClueListActivity.class);
                    mIntent4.putExtra("name", bean.getName());
                    mIntent4.putExtra("sysuid", bean.getUid());
                    mIntent4.putExtra("role", bean.getRole());
                    mContext.startActivity(mIntent4);
                    break;
            }
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        TextView finishTv;
        TextView notFinishTv;
        TextView overDueTv;
        TextView overDueClueTv;

    }
}
