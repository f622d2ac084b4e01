/*
 * Feeds a ViewPager with quote cards that wrap around. getCount reports a huge page count when
 * there is more than one entry, and each page index is mapped back onto the list with modulo.
 * instantiateItem inflates a new card for each page, fills in the cover, price and model name,
 * adds the card to the container and returns the view itself as the page key. destroyItem then
 * removes that same view.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.HangqingBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HanqingModelThreeAdapter extends PagerAdapter {

    private Picasso pi;//实例化Picasso对象
    private final Context context;
    /**
     * This is the caller's list itself, not a copy, and every page index is reduced modulo its
     * current size.
     */
    private final List<HangqingBean.ContentBean> data;

    public HanqingModelThreeAdapter(Context context, List<HangqingBean.ContentBean> list) {
        this.context = context;
        data = list;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        // With one item or none there are that many pages and nothing to swipe. Otherwise the count
        // is Integer.MAX_VALUE, so pages wrap round the list.
        return data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The comparison works because instantiateItem returns the inflated view as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for every page, with no reuse. It is inflated without a parent
        // because addView below attaches it.
        View v = View.inflate(context, R.layout.item_hangqing_model_three, null);
        ImageView itemImg = v.findViewById(R.id.itemImg);
        TextView itemPrice = v.findViewById(R.id.itemPrice);
        TextView itemModel = v.findViewById(R.id.itemModel);

        // The position is reduced modulo the list size, so with 3 entries page 7 shows entry 1,
        // the second one. The cover is rounded at the top corners only, as in the second quote
        // adapter.
        McgjImageLoader.getInstance().loadImage(context, data.get(position % data.size()).getInfo().getCover2(),
                new ImageLoaderOptions.Builder()
                        .error(R.drawable.mendian_list_moren)
                        .transform(new CenterCrop(), new GranularRoundedCorners(SizeUtils.dp2px(6), SizeUtils.dp2px(6), 0, 0))
                        .build()).into(itemImg);

        SpanUtils.with(itemPrice)
                .append("报价 ")
                .setFontSize(14, true)
                .setForegroundColor(ColorUtils.getColor(R.color.ui_text_black_1A1A1A))
                .append(data.get(position % data.size()).getInfo().getPrice())
                .create();

        itemModel.setText(data.get(position % data.size()).getInfo().getShow_model_name());

        // The adapter has to attach the page view to the container itself, since the pager does
        // not do it.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
