/*
 * Renders each configuration group as a round button in a filter strip. The row at cuurentPosition
 * is drawn highlighted, with a blue stroke and text on a light blue fill. Every other row gets a
 * grey stroke and fill with dark text.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ModelConfigGroupFilterAdapter extends AbstractQuickAdapter<ModelParamConfigBean.ConfigListBean> {

    /**
     * This is the adapter index of the highlighted button. It defaults to 0, so the first row is
     * highlighted until it is set.
     */
    private int cuurentPosition;

    public ModelConfigGroupFilterAdapter(int layoutResId, List<ModelParamConfigBean.ConfigListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The setter does not refresh the list. The caller must notify the adapter so the rows
     * re-render with the new highlight.
     */
    public void setCuurentPosition(int cuurentPosition) {
        this.cuurentPosition = cuurentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelParamConfigBean.ConfigListBean item) {
        // The layout's root view must be a QMUIRoundButton, or this cast throws
        // ClassCastException.
        QMUIRoundButton button = (QMUIRoundButton)helper.itemView;
        // Stroke, fill and text colour are each chosen by comparing the holder's current adapter
        // position with cuurentPosition.
        button.setStrokeColors(ColorStateList.valueOf(ColorUtils.getColor(cuurentPosition==helper.getAdapterPosition()?R.color.ui_primary_color_0055FF:R.color.ui_background_block_color_F7F8FA)));
        button.setBackgroundColor(cuurentPosition==helper.getAdapterPosition()? Color.parseColor("#E6EEFF"): ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA));
        button.setTextColor(ColorUtils.getColor(cuurentPosition==helper.getAdapterPosition()?R.color.ui_primary_color_0055FF:R.color.ui_base_font_black_1B1C33));
        button.setText(item.getName());


    }
}
