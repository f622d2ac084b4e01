/*
 * Shows a drop-down popup that lists ConditionItem rows in a vertical RecyclerView and marks the
 * row whose value equals the selected value. The constructor builds the ConditionWindow from a
 * layout and hands it to the adapter, so a row tap can close it. A tap stores that row's value as
 * the selection, reports it to the listener, then dismisses the window. setDefaultSelectItemValue
 * changes the selection from outside and redraws every row.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.ConditionItem;

import java.util.List;

public class LinearConditionWindow {
    private LinearConditionAdapter mLinearConditionAdapter;
    private ConditionWindow mConditionWindow;

    public LinearConditionWindow(Activity activity, String selectItemValue, List<ConditionItem> data, LinearConditionAdapter.OnItemClickListener listener) {
        mConditionWindow = new ConditionWindow(activity, R.layout.creative_poster_popview_linear_list);
        RecyclerView recyclerView = (RecyclerView) mConditionWindow.getContentView().findViewById(R.id.rv_linear_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the window so its row click handler can dismiss the popup.
        mLinearConditionAdapter = new LinearConditionAdapter(data, mConditionWindow, selectItemValue);
        mLinearConditionAdapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(mLinearConditionAdapter);
    }

    public void setDefaultSelectItemValue(String selectItemValue) {
        if (mLinearConditionAdapter != null) {
            mLinearConditionAdapter.setSelectedItemValue(selectItemValue);
        }
    }

    public void showAsDropDown(View anchor) {
        mConditionWindow.showAsDropDown(anchor);
    }

    public static class LinearConditionAdapter extends FCAdapter<ConditionItem> {
        private String mSelectedItemValue;
        private ConditionWindow mConditionWindow;
        public OnItemClickListener mOnItemClickListener;

        public LinearConditionAdapter(List<ConditionItem> data, ConditionWindow conditionWindow, String selectedItemValue) {
            super(R.layout.creative_poster_item_linear_list, data);
            this.mConditionWindow = conditionWindow;
            // A null selection is stored as "". TextUtils.equals then never matches a row whose
            // value is null, because equals("", null) is false.
            if (TextUtils.isEmpty(selectedItemValue)) {
                mSelectedItemValue = "";
            } else {
                mSelectedItemValue = selectedItemValue;
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        protected void bindData(FCViewHolder fcViewHolder, final ConditionItem conditionItem) {
            // Color c1 marks the selected row and c3 marks the others. Both are resolved again on
            // each bind.
            int selectedContentColor = ContextCompat.getColor(mContext, R.color.base_fc_c1);
            int linearContentColor = ContextCompat.getColor(mContext, R.color.base_fc_c3);

            TextView titleItv = (TextView) fcViewHolder.getView(R.id.tv_title);
            titleItv.setText(conditionItem.getTitle());

            // Both branches set the color and the icon text. Recycled holders keep whatever the
            // previous row wrote, so each bind must overwrite both.
            if (TextUtils.equals(mSelectedItemValue, conditionItem.getValue())) {
                fcViewHolder.setTextColor(R.id.tv_title, selectedContentColor);
                fcViewHolder.setText(R.id.itv_selected_icon, "{selected_13}");
            } else {
                fcViewHolder.setTextColor(R.id.tv_title, linearContentColor);
                fcViewHolder.setText(R.id.itv_selected_icon, "");
            }

            fcViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the callback runs, so the listener sees the
                    // new value. No redraw is requested here because the popup closes right after.
                    mSelectedItemValue = conditionItem.getValue();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(mSelectedItemValue);
                    }
                    mConditionWindow.dismiss();
                }
            });
        }

        /**
         * Unlike the constructor, this stores null as is. notifyDataSetChanged rebinds every row
         * so the check mark moves.
         */
        public void setSelectedItemValue(String selectedItemValue) {
            this.mSelectedItemValue = selectedItemValue;
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onClick(String selectedValue);
        }
    }
}
