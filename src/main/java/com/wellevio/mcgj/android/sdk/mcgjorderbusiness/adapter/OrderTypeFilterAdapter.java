/*
 * Draws order-type filter chips, each showing the type's name. A chip is selected when the string
 * form of its order type appears in the selects list. setSelects stores the caller's list by
 * reference, so changes to that list appear only when rows are bound again.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter;

import android.content.res.ColorStateList;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeNewBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeFilterAdapter extends AbstractQuickAdapter<OrderTypeNewBean> {

    /**
     * Holds order types as strings, so selected values must be in the form
     * String.valueOf(getOrderType()) gives, such as "3" for type 3.
     */
    private List<String> selects = new ArrayList<>();

    public void setSelects(List<String> selects) {
        this.selects = selects;
    }

    public List<String> getSelects() {
        return selects;
    }

    public OrderTypeFilterAdapter(int layoutResId, List<OrderTypeNewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTypeNewBean item) {
        helper.setText(R.id.rbt_item_text,item.getName());

        QMUIRoundButton button = helper.getView(R.id.rbt_item_text);
        // The cast requires the chip's background to be the QMUI round-button drawable; its
        // background colour is changed through setBgData.
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) button.getBackground();
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the colours of a chip it showed before.
        if(selects.contains(String.valueOf(item.getOrderType()))) {
            roundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_background_notice_color_E6EEFF)));
            button.setTextColor(ColorUtils.getColor(R.color.ui_primary_color_0055FF));
        } else {
            roundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA)));
            button.setTextColor(ColorUtils.getColor(R.color.ui_text_title_color_1B1C33));
        }
    }
}
