/*
 * Binds each ActionItem's name and icon text into a cell, colors both by selection state, and
 * hides the divider on the last cell. Selection is stored on the ActionItem objects themselves.
 * setActionStatus and resetActionStatus change the flags in mData and then redraw every cell with
 * notifyDataSetChanged.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.support.v4.content.ContextCompat;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.carchoice.ActionItem;

import java.util.List;

public class ActionViewAdapter extends FCAdapter<ActionItem> {

    private int[] mColors;

    public ActionViewAdapter(List<ActionItem> data, int[] colors) {
        super(R.layout.creative_poster_item_action_view, data);
        mColors = colors;
    }

    @Override
    protected void bindData(FCViewHolder fcViewHolder, ActionItem actionItem) {
        fcViewHolder.setText(R.id.tv_name, actionItem.getName());
        fcViewHolder.setText(R.id.itv_arrow, actionItem.getIcon());
        // A palette is used only if it has exactly four entries: normal name, selected name,
        // normal icon, selected icon. A null or differently sized array colors both texts with the
        // normal color, whatever the selection state.
        if (mColors != null && mColors.length == 4) {
            if (actionItem.isSelected()) {
                fcViewHolder.setTextColor(R.id.tv_name, mColors[1]);
                fcViewHolder.setTextColor(R.id.itv_arrow, mColors[3]);
            } else {
                fcViewHolder.setTextColor(R.id.tv_name, mColors[0]);
                fcViewHolder.setTextColor(R.id.itv_arrow, mColors[2]);
            }
        } else {
            fcViewHolder.setTextColor(R.id.tv_name, getNormalColor());
            fcViewHolder.setTextColor(R.id.itv_arrow, getNormalColor());
        }
        // Compares the holder's layout position with the last index so only the final cell hides
        // its divider. The else branch shows it again, because recycled holders may have had it
        // hidden.
        if (fcViewHolder.getLayoutPosition() == (mData.size() - 1)) {
            fcViewHolder.setVisible(R.id.divide_line, false);
        } else {
            fcViewHolder.setVisible(R.id.divide_line, true);
        }
    }

    public void resetActionStatus() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setActionStatus(int type, boolean select) {
        changeActionStatus(type, select);
        notifyDataSetChanged();
    }

    /**
     * Every item with a matching type is updated, so duplicate types change together. An unknown
     * type changes nothing, but setActionStatus still redraws all cells.
     */
    private void changeActionStatus(int type, boolean select) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                ActionItem itemData = mData.get(i);
                if (itemData.getType() == type) {
                    itemData.setSelected(select);
                }
            }
        }
    }

    private int getNormalColor() {
        return ContextCompat.getColor(mContext, R.color.base_fc_c3);
    }
}
