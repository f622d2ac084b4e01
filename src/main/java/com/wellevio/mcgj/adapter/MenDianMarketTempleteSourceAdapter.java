/*
 * Feeds a list of marketing resources kept in a SparseArray, where each entry is either a letter
 * header row or a car resource row, chosen by getListItemType. Positions map to entries in the
 * array's key order through valueAt. Rows are recycled through tagged holders; this depends on
 * getItemViewType and getViewTypeCount so a recycled view matches the holder class it is cast to.
 * Each bind sets both outcomes of every visibility and selected state, so nothing carries over
 * from a row's earlier content.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteSource;
import com.wellevio.mcgj.market.MenDianMarketTempleteSourceActivity;
import com.squareup.picasso.Picasso;

/**
 * 营销模版 营销资源Adapter
 */

public class MenDianMarketTempleteSourceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Read by position with valueAt, so positions follow ascending key order, not the key values
     * themselves.
     */
    private SparseArray<MarketTempleteSource> mData;
    private Picasso mPicasso;

    public MenDianMarketTempleteSourceAdapter(Context mContext, SparseArray<MarketTempleteSource> pData, Picasso pPicasso) {
        mInflater = LayoutInflater.from(mContext);
        mData = pData;
        mPicasso = pPicasso;
    }

    /**
     * Only swaps the reference; the list must be refreshed separately for the new data to show.
     */
    public void setData(SparseArray<MarketTempleteSource> pData) {
        mData = pData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.valueAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Past the end the base class type is used; within range the item's type must be 0 or 1 to
        // match getViewTypeCount.
        return position < mData.size() ? mData.valueAt(position).getListItemType() : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A type other than 0 or 1 skips both branches and returns the passed view unchanged,
        // which may be null.
        int type = getItemViewType(i);

        if (type == 0) {
            //文字
            ViewHolderOne holder;
            if (null == view) {
                view = mInflater.inflate(R.layout.mendian_market_templete_source_item1, null);
                holder = new ViewHolderOne();
                holder.mTextView = view.findViewById(R.id.id_layout_market_templete_source_item1_let);
                view.setTag(holder);
            } else {
                holder = (ViewHolderOne) view.getTag();
            }
            // Header rows show the entry's key text.
            holder.mTextView.setText(mData.valueAt(i).getKey());
        } else if (type == 1) {
            //营销资源
            ViewHolderTwo holderTwo;
            if (null == view) {
                view = mInflater.inflate(R.layout.mendian_market_templete_source_item2, null);
                holderTwo = new ViewHolderTwo();
                holderTwo.mTextView_title = view.findViewById(R.id.id_layout_market_templete_source_item2_title);
                holderTwo.mImageView_ding = view.findViewById(R.id.id_layout_market_templete_source_item2_ding);
                holderTwo.mImageView_img = view.findViewById(R.id.id_layout_market_templete_source_item2_img);
                holderTwo.mImageView_select = view.findViewById(R.id.id_layout_market_templete_source_item2_selected);
                holderTwo.mTextView_market_price = view.findViewById(R.id.id_layout_market_templete_source_item2_market_price);
                holderTwo.mTextView_price = view.findViewById(R.id.id_layout_market_templete_source_item2_price);
                holderTwo.mTextView_item = view.findViewById(R.id.id_layout_market_templete_source_item2_cl);
                view.setTag(holderTwo);
            } else {
                holderTwo = (ViewHolderTwo) view.getTag();
            }


            MarketTempleteSource mts = mData.valueAt(i);
            holderTwo.mTextView_title.setText(mts.getMname());
            holderTwo.mTextView_price.setText(mts.getPrice());
            // The guide price is hidden only when it is null, empty or whitespace, so a value such
            // as "0.00" still shows as 指导价 0.00.
            if (TextUtils.isEmpty(mts.getMarket_price()) || TextUtils.isEmpty(mts.getMarket_price().trim())) {
                holderTwo.mTextView_market_price.setVisibility(View.GONE);
            } else {
                holderTwo.mTextView_market_price.setVisibility(View.VISIBLE);
                holderTwo.mTextView_market_price.setText("指导价 " + mts.getMarket_price());
            }

            // Joins mode, color and inside color and skips blank parts: "A", "B" and "C" give "A |
            // B / C", color and inside color alone give "B / C", and inside color alone gives "C".
            String item = "";
            if (!TextUtils.isEmpty(mts.getMode_name()) && !TextUtils.isEmpty(mts.getMode_name().trim())) {
                item = mts.getMode_name();
            }
            if (!TextUtils.isEmpty(mts.getColor()) && !TextUtils.isEmpty(mts.getColor().trim())) {
                item = (TextUtils.isEmpty(item) ? "" : item + " | ") + mts.getColor();
            }
            if (!TextUtils.isEmpty(mts.getInsidecolor()) && !TextUtils.isEmpty(mts.getInsidecolor().trim())) {
                item = (TextUtils.isEmpty(item) ? "" : item + " / ") + mts.getInsidecolor();
            }
            holderTwo.mTextView_item.setText(item);

            // Resizes to the sizes declared in the layout, so the image view needs fixed
            // dimensions. A car without a cover loads nothing and clears the recycled picture.
            mPicasso
                    .load(TextUtils.isEmpty(mts.getCover()) ? null : mts.getCover())
                    .resize(holderTwo.mImageView_img.getLayoutParams().width, holderTwo.mImageView_img.getLayoutParams().height)
                    .centerCrop()
                    .tag(MenDianMarketTempleteSourceActivity.mTag)
                    .into(holderTwo.mImageView_img);

            // The pin icon shows only for the string "1"; null or any other value hides it.
            if ("1".equals(mts.getPriceZhiding())) {
                holderTwo.mImageView_ding.setVisibility(View.VISIBLE);
            } else {
                holderTwo.mImageView_ding.setVisibility(View.GONE);
            }

            // Sets the selected drawable state of the check image from the item's flag; only 1
            // counts as selected.
            if (1 == mts.getIsSelected()) {
                holderTwo.mImageView_select.setSelected(true);
            } else {
                holderTwo.mImageView_select.setSelected(false);
            }
        }
        return view;
    }

    static class ViewHolderOne {
        TextView mTextView;
    }

    static class ViewHolderTwo {
        TextView mTextView_title;
        TextView mTextView_item;
        TextView mTextView_price;
        TextView mTextView_market_price;
        ImageView mImageView_img;
        ImageView mImageView_ding;
        ImageView mImageView_select;

    }
}
