/*
 * Binds CommonBean items into rows through BaseQuickAdapter, using the layout id given to the
 * constructor. Implementing LoadMoreModule turns on the library's load-more support. Each row's
 * name color and icon follow the bean's selected flag.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonBean;

import java.util.List;

public class MenDianListAttributionAdapter extends BaseQuickAdapter<CommonBean, BaseViewHolder> implements LoadMoreModule {
    public MenDianListAttributionAdapter(int layoutResId, @Nullable List<CommonBean> data) {
        // layoutResId must name a layout containing the tv_name and iv_icon views that convert
        // writes to.
        super(layoutResId, data);
    }

    /**
     * Selected items get an orange name and the completed-step icon. Unselected items get gray
     * text and the unselected icon. getContext() comes from BaseQuickAdapter.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        // Each setter returns the holder, so the three updates are chained on one expression.
        helper.setTextColor(R.id.tv_name, item.isSelected()? ContextCompat.getColor(getContext(),R.color.base_bt_bg_orange) : ContextCompat.getColor(getContext(),R.color.base_font_gray))
        .setImageResource(R.id.iv_icon,item.isSelected()? R.drawable.d_icon_step_complete : R.drawable.d_unselect)
        .setText(R.id.tv_name,item.getName());
    }
}
