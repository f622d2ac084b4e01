/*
 * Shows task counts for group or staff rows in a RecyclerView. Each count is a link to a detail
 * screen. onBindViewHolder fills the counts from one bean, shades group rows, and hides the
 * separator on the last row. It then gives all six count views a single OnTaskClickListener that
 * holds that bean. The listener picks the destination from the id of the clicked view. The list is
 * held by reference, and setData does not notify the RecyclerView.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.TaskShareListActivity;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

/**
 * <p>Description  : 组管理员看到的员工数据.</p>
 */
public class TodayTaskAdapter extends RecyclerView.Adapter<TodayTaskAdapter.ViewHolder> {

    private Context mContext;
    private List<TodaySaleTaskBean.TodayTaskBean> mData;

    public TodayTaskAdapter(Context context, List<TodaySaleTaskBean.TodayTaskBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<TodaySaleTaskBean.TodayTaskBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.l_today_sale_task_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry skips binding entirely, so its holder keeps whatever a previous position
        // showed.
        final TodaySaleTaskBean.TodayTaskBean todayTaskBean = mData.get(position);
        if (todayTaskBean != null) {
            // Rows whose type is "group" get the grey background and all others get white; both
            // branches are needed because holders are reused across rows.
            if ("group".equals(todayTaskBean.getType())){
                holder.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_default_background_f5f5f5));
            }else {
                holder.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // Each count is concatenated into a string before display, and the view then gets the
            // shared click listener below.
            holder.finishTv.setText(TextUtils.isEmpty(""+todayTaskBean.getTodayFinish()) ? "--" : ""+todayTaskBean.getTodayFinish());
            holder.notFinishTv
                    .setText(TextUtils.isEmpty(""+todayTaskBean.getTodayNotFinish()) ? "--" : ""+todayTaskBean.getTodayNotFinish());
            holder.finishNewTv.setText(
                    TextUtils.isEmpty(""+todayTaskBean.getTodayNewCustomerNotFinish()) ? "--"
                            : ""+todayTaskBean.getTodayNewCustomerNotFinish());
            holder.overDueTv
                    .setText(TextUtils.isEmpty(""+todayTaskBean.getOverDue()) ? "--" : ""+todayTaskBean.getOverDue());
            holder.overDueClueTv
                    .setText(TextUtils.isEmpty(""+todayTaskBean.getOverDueClue()) ? "--" : ""+todayTaskBean.getOverDueClue());
            // Shows actual over target, for example real 3 and aim 5 give "3/5"; getPpl must not
            // return null here.
            holder.shareTv.setText(todayTaskBean.getPpl().getReal() + "/" + todayTaskBean.getPpl().getAim());

            // Only the final row hides its separator; the else branch turns it back on when a
            // reused holder moves off the last position.
            if (position == mData.size() - 1) {
                holder.sepLine.setVisibility(View.GONE);
            } else {
                holder.sepLine.setVisibility(View.VISIBLE);
            }

            // A new listener is built on each bind so it always refers to the bean currently shown
            // in this holder.
            OnTaskClickListener onTaskClickListener = new OnTaskClickListener(todayTaskBean);
            holder.finishTv.setOnClickListener(onTaskClickListener);
            holder.notFinishTv.setOnClickListener(onTaskClickListener);
            holder.finishNewTv.setOnClickListener(onTaskClickListener);
            holder.overDueTv.setOnClickListener(onTaskClickListener);
            holder.overDueClueTv.setOnClickListener(onTaskClickListener);
            holder.shareTv.setOnClickListener(onTaskClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemRootView;
        public TextView finishTv;
        public TextView notFinishTv;
        public TextView finishNewTv;
        public TextView overDueTv;
        public TextView overDueClueTv;
        public TextView shareTv;
        public View sepLine;

        public ViewHolder(View v) {
            super(v);
            itemRootView = v.findViewById(R.id.id_root_layout);
            finishTv = (TextView) v.findViewById(R.id.id_today_finish);
            notFinishTv = (TextView) v.findViewById(R.id.id_today_not_finish);
            finishNewTv = (TextView) v.findViewById(R.id.id_today_finish_new);
            overDueTv = (TextView) v.findViewById(R.id.id_over_due);
            overDueClueTv = (TextView) v.findViewById(R.id.id_over_due_clue);
            shareTv = (TextView) v.findViewById(R.id.id_share);
            sepLine = v.findViewById(R.id.id_sep_line);
        }
    }

    /**
     * Routes a click on any count view by comparing the clicked view's id with the row layout ids.
     */
    private class OnTaskClickListener implements View.OnClickListener {

        private final TodaySaleTaskBean.TodayTaskBean bean;

        public OnTaskClickListener(TodaySaleTaskBean.TodayTaskBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.id_today_finish) {
                // The completed count opens the follow-task list with mode 3, keyed by the bean's
                // name and uid.
                McgjRouterStartManager
                        .startTodayFollowTaskListActivity(mContext, bean.getName(), 3, bean.getUid());
            } else if (view.getId() == R.id.id_today_not_finish) {
                // The not-finished count uses mode 1.
                McgjRouterStartManager
                        .startTodayFollowTaskListActivity(mContext, bean.getName(), 1, bean.getUid());
            } else if (view.getId() == R.id.id_today_finish_new) {
                // Only the new-customer cell logs a statistics event, before navigating with mode
                // 4.
                MobStat.onEvent("CH168_LSB_RWGL_XKHDGJ_C");
                McgjRouterStartManager
                        .startTodayFollowTaskListActivity(mContext, bean.getName(), 4, bean.getUid());
            } else if (view.getId() == R.id.id_over_due) {
                // The overdue count uses mode 2.
                McgjRouterStartManager
                        .startTodayFollowTaskListActivity(mContext, bean.getName(), 2, bean.getUid());
            } else if (view.getId() == R.id.id_over_due_clue) {
                // The overdue-clue count opens whatever route string the bean supplies, not a
                // fixed screen.
                Router.start(mContext, bean.getClueListRoute());
            } else if (view.getId() == R.id.id_share) {
                Intent intent = new Intent(mContext, TaskShareListActivity.class);
                intent.putExtra("name", bean.getName());
                // The uid is passed as a string extra, and the list type is fixed at 1.
                intent.putExtra("sysuid", "" + bean.getUid());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        }
    }
}
