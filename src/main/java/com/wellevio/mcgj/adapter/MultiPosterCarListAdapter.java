/*
 * Binds each SharePosterCarBean to a selectable car row: the checkbox follows isSelected, titles
 * and prices are set as text, and Picasso loads the cover at 85×63 dp with 4 dp rounded corners.
 * Price strings that are "0.00" or empty count as absent.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.SharePosterCarBean;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description : 多车源时的车源列表
 */
public class MultiPosterCarListAdapter extends BaseQuickAdapter<SharePosterCarBean, BaseViewHolder> {
    public MultiPosterCarListAdapter(int layoutResId, @Nullable List<SharePosterCarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePosterCarBean item) {
        CheckBox checkBox = helper.getView(R.id.id_cb);
        // The checkbox state comes only from the bean, so changing a selection means updating the
        // bean and rebinding the row.
        checkBox.setChecked(item.isSelected());
        helper
                .setText(R.id.itemTitle, item.getHeaderModelName())
                .setText(R.id.itemPrice, item.getPrice())
                .setText(R.id.tv_footerModelName, item.getFooterModelName())
                .setGone(R.id.itemPriceShowTitle, !(!"0.00".equals(item.getGuidePrice()) && !TextUtils.isEmpty(item.getGuidePrice())))
                .setText(R.id.itemPriceShow, (!"0.00".equals(item.getGuidePrice()) && !TextUtils.isEmpty(item.getGuidePrice()) ? item.getGuidePrice() : ""))
                .setText(R.id.itemMode, item.getMode())
                .setText(R.id.itemColor,
                        TextUtils.isEmpty(item.getMode()) ?
                                item.getCarColor() : TextUtils.isEmpty(item.getCarColor()) ? "" : " | " + item.getCarColor())
                .setText(R.id.itemMinPrice, (!"0.00".equals(item.getSalePrice()) && !TextUtils.isEmpty(item.getSalePrice()) ? "底价:" + item.getSalePrice() : ""))
        ;

        // Picasso resizes to the dp sizes converted to pixels and center-crops to fill that frame
        // before rounding the corners.
        Picasso.with(getContext()).load(item.getCover()).resize(ViewUtils.dip2px(getContext(), 85),
                ViewUtils.dip2px(getContext(), 63)).centerCrop().transform
                (new PicassoRoundTransform(ViewUtils.dip2px(getContext(), 4), ViewUtils.dip2px(getContext(), 4)))
                .into(((ImageView) helper.getView(R.id.itemImg)));


    }
}
