/*
 * Shows a horizontal strip of template cards sized to fit three across the screen. The constructor
 * works out the card width and height once from the display width, and each new holder receives
 * those sizes. Binding loads the template picture, shows the name and a selection overlay, stores
 * the position in the item view's tag, and sets margins so the first and last cards get 16dp outer
 * spacing. The adapter itself is the click listener for every card: it reads that tag and passes
 * the index on to the registered OnItemClickListener.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTemplateBean;

import java.util.ArrayList;

public class MarketTemplateAdapter extends RecyclerView.Adapter<TemplateHolder> implements View.OnClickListener {
    private ArrayList<MarketTemplateBean.DataBean> dataList;
    private Context mContext = null;
    private LayoutInflater mInflater;
    private int templateWidth;
    private int templateHeight;

    public MarketTemplateAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

        float margin = SizeUtils.dp2px(10);
        float padding = SizeUtils.dp2px(16);

        DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
        int totalWidth = dm.widthPixels;
        float realTotalWidth = (float) (totalWidth - 3 * padding - 2 * margin);
        float templateSize = realTotalWidth / 3;
        templateWidth = (int) templateSize;
        // Multiplying before the integer divide keeps precision. For example, a 1080px screen at
        // density 3 gives 1080 - 144 - 60 = 876, so the width is 292 and the height is 292 * 58 /
        // 105 = 161.
        templateHeight = templateWidth * 58 / (61 + 44);
    }

    /**
     * Replaces the list reference and redraws every row. A list has to be set before the adapter
     * is asked for its item count.
     */
    public void setList(ArrayList<MarketTemplateBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int dataIndex);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the adapter position set in onBindViewHolder, unboxed here from
            // Integer.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_market_template_pager, parent, false);
        // The position is read from the tag at click time, so a recycled view reports the item it
        // currently shows.
        view.setOnClickListener(this);

        TemplateHolder holder = new TemplateHolder(view, templateWidth, templateHeight);
        return holder;
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        MarketTemplateBean.DataBean bean = dataList.get(position);
        if (bean != null) {
            McgjImageLoader.getInstance().loadImage(mContext, bean.getTplPic(),
                    new ImageLoaderOptions.Builder()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(SizeUtils.dp2px(5)))
                            .build())
                    .into(holder.ivImg);

            holder.tvName.setText(bean.getTplName());
            if (bean.isSelected()) {
                holder.rl.setVisibility(View.VISIBLE);
            } else {
                holder.rl.setVisibility(View.GONE);
            }
            holder.itemView.setTag(position);
            // Margins are reset on every bind because holders move between positions, and the
            // final branch clears any edge margin left on a middle card.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(16), 0, 0, 0);
                holder.itemView.requestLayout();
            } else if (position == dataList.size() - 1) {
                // The last card gets a second load into the same image view, this time of the
                // shape_add_template drawable.
                McgjImageLoader.getInstance().loadImage(mContext, R.drawable.shape_add_template).into(holder.ivImg);
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, SizeUtils.dp2px(16), 0);
                holder.itemView.requestLayout();
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
                holder.itemView.requestLayout();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
