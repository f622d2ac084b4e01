/*
 * Holds the views of one task-setting row, looked up once per inflated item so each bind does not
 * search the view tree again.
 */
package com.wellevio.mcgj.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class TaskSettingViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTv;
    public EditText cusAimTv;
    public EditText orderAimTv;
    public EditText carAimTv;
    public LinearLayout itemRootView;
    public LinearLayout spLine;
    /**
     * Starts false by Java default; the adapter sets it in onViewRecycled and reads it to decide
     * whether to attach text watchers.
     */
    public boolean isRecycled;
    public TaskSettingViewHolder(View itemView) {
        super(itemView);

        itemRootView = (LinearLayout) itemView.findViewById(R.id.id_ll_setting);
        spLine = (LinearLayout) itemView.findViewById(R.id.id_ll_sp_line);
        nameTv = (TextView) itemView.findViewById(R.id.id_seller_name);
        cusAimTv = (EditText) itemView.findViewById(R.id.id_today_finish);
        orderAimTv = (EditText) itemView.findViewById(R.id.id_today_not_finish);
        carAimTv = (EditText) itemView.findViewById(R.id.id_over_due);

    }
}
