/*
 * Binds a grid of shop photos with two row kinds. Type 0 shows an image loaded by Glide plus a
 * cover tag. Type 1 uses the add-photo layout, which gets no data here.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.store.bean.PeoleBean;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 展示店铺照片或发布店铺照片或店铺封面
 */
public class ShopPhotoAdapter extends BaseMultiItemQuickAdapter<PeoleBean.ShopHeadImagesBean, BaseViewHolder> {
    public ShopPhotoAdapter(List<PeoleBean.ShopHeadImagesBean> data) {
        super(data);
        addItemType(0, R.layout.item_pic);
        addItemType(1, R.layout.item_pic_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeoleBean.ShopHeadImagesBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                QMUIRadiusImageView imageView = (QMUIRadiusImageView) helper.getView(R.id.img);
                // With no URL, the Glide request on this view is cleared and the drawable set to
                // null, so a recycled view does not show the previous photo.
                if (!TextUtils.isEmpty(item.getShow_url())) {
                    Glide.with(getContext()).load(item.getShow_url()).into(imageView);
                } else {
                    Glide.with(getContext()).clear(imageView);
                    imageView.setImageDrawable(null);
                }
                // The cover tag is visible only when is_cover equals 1.
                if (item.getIs_cover() == 1) {
                    helper.setGone(R.id.tag, false);
                } else {
                    helper.setGone(R.id.tag, true);
                }
                break;
        }
    }
}
