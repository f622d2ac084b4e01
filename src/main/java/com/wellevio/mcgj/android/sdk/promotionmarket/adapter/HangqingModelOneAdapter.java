/*
 * Fills each RecyclerView row with one quote entry. BaseQuickAdapter calls convert once per bound
 * item, and convert loads the cover, writes the model name, builds a one-line version-and-colour
 * summary, styles the price and sets the guide price. Every value is read from the entry's info
 * object, and nothing is kept between calls.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.HangqingBean;

import java.util.List;

public class HangqingModelOneAdapter extends BaseQuickAdapter<HangqingBean.ContentBean, BaseViewHolder> {


    public HangqingModelOneAdapter(int layoutResId, List<HangqingBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder holder, HangqingBean.ContentBean item) {
        ImageView imageView = holder.getView(R.id.itemImg);

        // The cover is center-cropped, and mendian_list_moren is shown if the load fails.
        McgjImageLoader.getInstance().loadImage(getContext(), item.getInfo().getCover2(),
                new ImageLoaderOptions.Builder()
                        .error(R.drawable.mendian_list_moren)
                        .centerCrop()
                        .build()).into(imageView);

        holder.setText(R.id.itemModel, item.getInfo().getShow_model_name());

        // The summary is built from the mode name and the two colours. For example, mode "A" with
        // colours "B" and "C" gives "A  |  外观B+内饰C", while colour "B" alone gives "外观B".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getInfo().getMode_name())) {
            sb.append(item.getInfo().getMode_name());
        }
        // The bar goes in only when a mode name is present and at least one colour follows it, so
        // the text never ends with a separator.
        if (!TextUtils.isEmpty(item.getInfo().getMode_name())
                && !(TextUtils.isEmpty(item.getInfo().getColor()) && TextUtils.isEmpty(item.getInfo().getInsidecolor()))) {
            sb.append("  |  ");
        }
        if (!TextUtils.isEmpty(item.getInfo().getColor())) {
            sb.append("外观" + item.getInfo().getColor());
        }
        if (!TextUtils.isEmpty(item.getInfo().getColor()) && !TextUtils.isEmpty(item.getInfo().getInsidecolor())) {
            sb.append("+");
        }
        if (!TextUtils.isEmpty(item.getInfo().getInsidecolor())) {
            sb.append("内饰" + item.getInfo().getInsidecolor());
        }

        holder.setText(R.id.itemColor, sb.toString());
        // The row is hidden when all three parts were empty.
        holder.setGone(R.id.itemColor, TextUtils.isEmpty(sb.toString()));

        String price = item.getInfo().getPrice();
        // The price is set as plain text first, and the span below replaces it only when the price
        // ends in 万.
        holder.setText(R.id.itemPrice, price);

        // For example, "12.5万" is rebuilt as "12.5" at the view's own size followed by 万 at 12,
        // with the true flag marking that size as dp.
        if (price.endsWith("万")) {
            SpanUtils.with((TextView) holder.getView(R.id.itemPrice))
                    .append(price.subSequence(0, price.length() - 1))
                    .append("万")
                    .setFontSize(12, true)
                    .create();
        }

        //指导价
        holder.setText(R.id.itemGuidePrice, item.getInfo().getShow_guide_price());
    }


}
