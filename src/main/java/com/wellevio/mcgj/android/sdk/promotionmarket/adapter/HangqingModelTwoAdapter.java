/*
 * Binds quote rows in a lighter form than the first quote adapter. convert loads a cover rounded
 * only at the top, writes the model name, and builds the price line as a styled label followed by
 * the raw price.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.HangqingBean;

import java.util.List;

public class HangqingModelTwoAdapter extends BaseQuickAdapter<HangqingBean.ContentBean, BaseViewHolder> {


    public HangqingModelTwoAdapter(int layoutResId, List<HangqingBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder holder, HangqingBean.ContentBean item) {
        ImageView imageView = holder.getView(R.id.itemImg);

        // GranularRoundedCorners takes the top-left, top-right, bottom-right and bottom-left
        // radii, so only the top corners are rounded by 6dp. CenterCrop runs first, so the
        // rounding applies to the cropped image.
        McgjImageLoader.getInstance().loadImage(getContext(), item.getInfo().getCover2(),
                new ImageLoaderOptions.Builder()
                        .error(R.drawable.mendian_list_moren)
                        .transform(new CenterCrop(), new GranularRoundedCorners(SizeUtils.dp2px(6), SizeUtils.dp2px(6), 0, 0))
                        .build()).into(imageView);

        holder.setText(R.id.itemModel, item.getInfo().getShow_model_name());


        // setFontSize and setForegroundColor style only the span appended just before them, so the
        // 报价 label is 14dp in the 1A1A1A colour and the price keeps the TextView's own styling.
        // create writes the result into the view.
        SpanUtils.with((TextView) holder.getView(R.id.itemPrice))
                .append("报价 ")
                .setFontSize(14, true)
                .setForegroundColor(ColorUtils.getColor(R.color.ui_text_black_1A1A1A))
                .append(item.getInfo().getPrice())
                .create();
    }


}
