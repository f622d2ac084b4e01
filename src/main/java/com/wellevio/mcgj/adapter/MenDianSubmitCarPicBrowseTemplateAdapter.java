/*
 * Feeds a BaseQuickAdapter with photo templates, each shown as a rounded, center-cropped thumbnail
 * with a tick and a mask over the selected ones. The selected index is only stored and returned
 * here; what convert draws depends on each item's own selected flag.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenDianSubmitCarPicBrowseTemplateAdapter extends BaseQuickAdapter<SubmitCarPicBean.TplBean, BaseViewHolder> {

    /**
     * Starts at the first template.
     */
    private int mSelectedIndex = 0;


    public MenDianSubmitCarPicBrowseTemplateAdapter(int layoutResId, @Nullable List<SubmitCarPicBean.TplBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitCarPicBean.TplBean item) {
        ImageView IvTemplate = (ImageView) helper.getView(R.id.iv_template);

        // The tick and mask appear only on selected templates.
        helper.setGone(R.id.iv_tick, !item.isSelected())
                .setGone(R.id.mask, !item.isSelected());

        // Thumbnails are resized to 105 x 60 dp, center-cropped and rounded by 5 dp before being
        // shown.
        Picasso.with(getContext())
                .load(item.getTplPic())
                .resize(ViewUtils.dip2px(getContext(), 105), ViewUtils.dip2px(getContext(), 60))
                .centerCrop()
                .transform(new PicassoRoundTransform(ViewUtils.dip2px(getContext(), 5), ViewUtils.dip2px(getContext(), 5)))
                .into(IvTemplate);
    }
}
