/*
 * Shows a list of text options in which at most one row, the one at defPosition, is drawn
 * highlighted with a tag icon. Changing the selection through setDefPosition redraws every row, so
 * the old highlight is cleared and the new one applied in a single pass.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class CustomerDateLibAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds -1 when nothing is selected, because no adapter position equals -1.
     */
    private int defPosition = -1;

    public CustomerDateLibAdapter() {
        super(R.layout.customer_item_date_lib);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTitle, item);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        ImageView ivTag = helper.getView(R.id.ivTag);
        // Both branches set colour, background and icon, so a recycled row never keeps the
        // highlight of the row it last showed.
        if (defPosition == helper.getAdapterPosition()) {
            tvTitle.setTextColor(Color.parseColor("#264aff"));
            tvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_customer_manager_filter_checked_6dp));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(Color.parseColor("#111111"));
            tvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray_rect_rad_6dp));
            ivTag.setVisibility(View.GONE);
        }
    }

    public int getDefPosition() {
        return defPosition;
    }

    public void setDefPosition(int defPosition) {
        this.defPosition = defPosition;
        // The whole list is redrawn because both the old and the new selected rows need updating.
        notifyDataSetChanged();
    }
}
