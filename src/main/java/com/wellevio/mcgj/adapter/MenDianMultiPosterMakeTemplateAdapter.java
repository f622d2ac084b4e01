/*
 * Shows poster template thumbnails in a BaseQuickAdapter list: convert loads each item's thumbnail
 * URL with Picasso and shows the v_rect outline on selected items. The outline follows each item's
 * own isSelect flag. mSelectedIndex is only held here for callers through its getter and setter,
 * and convert does not read it.
 */
package com.wellevio.mcgj.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MultiPosterTemplateBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenDianMultiPosterMakeTemplateAdapter extends BaseQuickAdapter<MultiPosterTemplateBean, BaseViewHolder> {
    private int mSelectedIndex = 0;

    public MenDianMultiPosterMakeTemplateAdapter(int layoutResId, @Nullable List<MultiPosterTemplateBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiPosterTemplateBean item) {
        helper.setGone(R.id.v_rect, !item.isSelect());
        final ImageView iv_template = helper.getView(R.id.iv_template);
        // If the image fails to load, a flat light-gray drawable fills the view instead.
        Picasso.with(getContext()).load(item.getThumbImg().getUrl2()).error(new ColorDrawable(Color.parseColor("#eeeeee"))).into(iv_template);
    }
}
