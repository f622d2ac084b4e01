/*
 * Binds a list of TaskFinishedBean rows to a RecyclerView. Each row shows a name cut to four
 * characters and three numeric fields. The separator is hidden on the first row. The adapter is
 * itself the click listener of every row's finish TextView: it stores the row position in that
 * view's tag and passes it to an optional OnItemClickListener.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TaskFinishedBean;

import java.util.List;

public class TaskFinishedListAdapter extends RecyclerView.Adapter<TaskFinishedListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext = null;
    /**
     * Can be null, in which case getItemCount reports 0 rows. setData only swaps the reference, so
     * the caller has to call a notify method before the list redraws.
     */
    private List<TaskFinishedBean> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional. onClick checks it for null, so rows can be clicked before any listener is set.
     */
    public OnItemClickListener mOnItemClickListener;

    public List<TaskFinishedBean> getData() {
        return mData;
    }

    public void setData(List<TaskFinishedBean> data) {
        this.mData = data;
    }

    public TaskFinishedListAdapter(Context mContext, List<TaskFinishedBean> data) {
        this.mContext = mContext;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false: the item's layout params are
        // resolved for the RecyclerView, but the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_task_finished_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskFinishedBean listBean = mData.get(position);
        // Fixes the name column to the measured width of a constant sample string in this
        // TextView's paint, so every row's column has the same width whatever the name is.
        int width = (int) holder.nameTv.getPaint().measureText("员工员工...");
        holder.nameTv.getLayoutParams().width = width;
        holder.nameTv.requestLayout();
        String name = listBean.getName();
        // Names longer than four characters are cut and suffixed, e.g. "Alexander" becomes
        // "Alex..."; a name of four or fewer characters is shown whole, and null or empty shows
        // "--".
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
            holder.nameTv.setText(name);
        } else {
            holder.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
        }
        // Each value is turned into text by string concatenation before it is set.
        holder.finishTv.setText(TextUtils.isEmpty("" + listBean.getRealNum()) ? "--" : "" + listBean.getRealNum());
        holder.notFinishTv.setText(TextUtils.isEmpty("" + listBean.getAim()) ? "--" : "" + listBean.getAim());
        holder.overDueTv.setText(TextUtils.isEmpty("" + listBean.getPercent()) ? "--" : "" + listBean.getPercent());

        // Hiding the line only on position 0 puts separators between rows and none above the
        // first.
        if (position == 0) {
            holder.spLine.setVisibility(View.GONE);
        } else {
            holder.spLine.setVisibility(View.VISIBLE);
        }

        // The tag is rewritten on every bind, so a recycled view always reports the position from
        // its latest bind when clicked.
        holder.finishTv.setTag(position);
        holder.finishTv.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the child views once per inflated item so binds don't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemRootView;
        LinearLayout spLine;
        TextView nameTv;
        TextView finishTv;
        TextView notFinishTv;
        TextView overDueTv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRootView = itemView.findViewById(R.id.id_root_layout);
            spLine = (LinearLayout) itemView.findViewById(R.id.id_ll_sp_line);
            nameTv = (TextView) itemView.findViewById(R.id.id_seller_name);
            finishTv = (TextView) itemView.findViewById(R.id.id_today_finish);
            notFinishTv = (TextView) itemView.findViewById(R.id.id_today_not_finish);
            overDueTv = (TextView) itemView.findViewById(R.id.id_over_due);
        }
    }

    // 自定义接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only finish TextViews get this listener, and each has an int position tag set in
     * onBindViewHolder, so the cast reads back the bound row.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
