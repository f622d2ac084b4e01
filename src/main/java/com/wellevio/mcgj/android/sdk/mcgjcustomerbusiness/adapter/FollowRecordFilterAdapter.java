/*
 * Lays out filter options as buttons of a single view type. The option at defPosition gets a
 * tinted background and color_264aff text, and the rest get a plain background and color_666666
 * text. setDefPosition moves the highlight and rebinds all items.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterMenuBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;

public class FollowRecordFilterAdapter extends AbstractMultiItemAdapter<FilterMenuBean> {

    /**
     * Layout position of the highlighted option. It starts at 0, so the first option is
     * highlighted until setDefPosition is called.
     */
    private int defPosition;

    public FollowRecordFilterAdapter(List<FilterMenuBean> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(0, R.layout.item_follow_filter_grid_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterMenuBean item) {
        QMUIRoundButton tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
        // The cast needs the button's background to be a QMUIRoundButtonDrawable. The color is
        // changed on that drawable instead of replacing the background.
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable)tvTitle.getBackground();
        // Compares layout positions, so the highlight follows a position, not a particular item.
        if(helper.getLayoutPosition() == defPosition){
            roundButtonDrawable.setBgData(ColorStateList.valueOf(Color.parseColor("#EDF0FF")));
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
        }else{
            roundButtonDrawable.setBgData(ColorStateList.valueOf(Color.parseColor("#F5F5F5")));
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
    }

    public void setDefPosition(int defPosition) {
        this.defPosition = defPosition;
        // Rebinds every item, so both the old and the new highlighted buttons are redrawn.
        notifyDataSetChanged();
    }
}
