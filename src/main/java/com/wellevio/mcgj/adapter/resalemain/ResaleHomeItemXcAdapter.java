/*
 * Binds each car show entry to a row whose image Glide loads from the entry's image source and
 * whose title is set directly. The row layout is fixed in the constructor.
 */
package com.wellevio.mcgj.adapter.resalemain;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexCarShow;

import java.util.List;

public class ResaleHomeItemXcAdapter extends BaseQuickAdapter<CarIndexCarShow, BaseViewHolder> {

    public ResaleHomeItemXcAdapter(List<CarIndexCarShow> data) {
        super(R.layout.resale_home_item_xcsc_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexCarShow item) {
        ImageView imageView = helper.getView(R.id.ivIcon);
        // Glide is given the adapter's context, so the request follows that context's lifecycle
        // and fills the view once the image arrives.
        Glide.with(getContext())
                .load(item.getImgsrc())
                .into(imageView);
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
