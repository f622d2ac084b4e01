/*
 * Holds the views of one task-setting row for TaskSettingRecyclerViewAdapter. Each of the three
 * aims has an EditText for editable rows and a TextView for read-only rows, and the adapter
 * toggles which one is visible.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

class TaskSettingViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemRootView;
    public LinearLayout spLine;
    public TextView nameTv;
    public EditText cusAimTv;
    public EditText orderAimTv;
    public EditText carAimTv;
    public TextView cusAimTvGroup;
    public TextView orderAimTvGroup;
    public TextView carAimTvGroup;
    /**
     * Starts false. The adapter sets it in onViewRecycled and checks it in onBindViewHolder to
     * decide whether to add TextWatchers.
     */
    public boolean isRecycled;

    public TaskSettingViewHolder(View itemView) {
        super(itemView);
        itemRootView = (LinearLayout) itemView.findViewById(R.id.id_ll_setting);
        spLine = (LinearLayout) itemView.findViewById(R.id.id_ll_sp_line);
        nameTv = (TextView) itemView.findViewById(R.id.id_seller_name);
        // The three EditTexts and the three TextViews below pair up by id: customer aim with the
        // "finish" ids, order aim with "not_finish", and car aim with "over_due".
        cusAimTv = (EditText) itemView.findViewById(R.id.id_today_finish);
        orderAimTv = (EditText) itemView.findViewById(R.id.id_today_not_finish);
        carAimTv = (EditText) itemView.findViewById(R.id.id_over_due);
        cusAimTvGroup = (TextView) itemView.findViewById(R.id.id_today_finish_tv);
        orderAimTvGroup = (TextView) itemView.findViewById(R.id.id_today_not_finish_tv);
        carAimTvGroup = (TextView) itemView.findViewById(R.id.id_over_due_tv);
    }
}
