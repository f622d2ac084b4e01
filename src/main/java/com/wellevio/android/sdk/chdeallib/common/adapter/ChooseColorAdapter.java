/*
 * Binds colour choices into a list. Each row shows the colour text and an icon whose visibility
 * depends on the c field. The selection flag drives both the row background and the text's
 * selected state.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.ChooseColorBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseColorAdapter extends BaseQuickAdapter<ChooseColorBean.Bean, BaseViewHolder> {

    public ChooseColorAdapter(List<ChooseColorBean.Bean> data) {
        super(R.layout.dealsdk_choose_color_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseColorBean.Bean item) {
        helper.setText(R.id.item_value_tv, item.getT());
        // Passes true to setGone only when c equals exactly "1". Any other value, including null,
        // passes false.
        if ("1".equals(item.getC())) {
            helper.setGone(R.id.item_icon_iv, true);
        } else {
            helper.setGone(R.id.item_icon_iv, false);
        }
        // Both branches set a background colour, so a reused row never keeps the highlight of an
        // earlier chosen item.
        RelativeLayout view = (RelativeLayout) helper.getView(R.id.itemLayout);
        if(item.isChoose()){
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dealsdk_hint_color));
        }else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // Marks the text view as selected so that state-based styling on it matches the row
        // background.
        helper.getView(R.id.item_value_tv).setSelected(item.isChoose());
    }
}
