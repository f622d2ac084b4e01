/*
 * Shows level filter tags that work as a single-choice toggle: selecting the selected tag again
 * clears the selection. Each row shows the level's title, and the row matching defPosition is
 * drawn as selected.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean;

public class CustomerFilterTagAdapter extends BaseQuickAdapter<TodayFollowTaskBean.LevelSelect, BaseViewHolder> {
    /**
     * Holds -1 when no tag is selected, because no adapter position matches it.
     */
    private int defPosition = -1;

    public CustomerFilterTagAdapter() {
        super(R.layout.item_tag_view);
    }

    public void setDefPosition(int defPosition) {
        // Tapping the same tag twice deselects it. For example, calling with 2 and then 2 again
        // leaves the value at -1, while calling with 2 and then 4 leaves it at 4.
        if(this.defPosition==defPosition){
            this.defPosition = -1;
        }else{
            this.defPosition = defPosition;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayFollowTaskBean.LevelSelect item) {
        TextView textView = helper.getView(R.id.tvTag);
        // Both branches set background and text colour, so recycled rows never keep a stale
        // selected look.
        if(defPosition==helper.getAdapterPosition()){
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_customer_manager_filter_checked_4dp));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
        }else{
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_customer_manager_filter));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_111111));
        }
        textView.setText(item.getTitle());
    }

    /**
     * Returns -1 when nothing is selected; callers should check for that before using it as a list
     * index.
     */
    public int getDefPosition() {
        return defPosition;
    }
}
