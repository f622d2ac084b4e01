/*
 * Shows string tags in which only the row at defPosition is drawn as selected. Setting a position
 * always selects it, even if it is already selected, and redraws every row.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class CustomerFilterTag2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds -1 when no tag is selected, because no adapter position matches it.
     */
    private int defPosition = -1;

    public CustomerFilterTag2Adapter() {
        super(R.layout.item_tag_view2);
    }

    public void setDefPosition(int defPosition) {
        this.defPosition = defPosition;
        // The whole list is redrawn so the previous selection is cleared along with drawing the
        // new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tvTag);
        // Both branches set background and text colour, because recycled rows would otherwise keep
        // the selected look.
        if (defPosition == helper.getAdapterPosition()) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_customer_manager_filter_checked_4dp));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_customer_manager_filter));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_111111));
        }
        textView.setText(item);
    }
}
