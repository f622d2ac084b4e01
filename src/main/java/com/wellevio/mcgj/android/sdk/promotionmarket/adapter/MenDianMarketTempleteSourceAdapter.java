/*
 * Feeds a list with two row layouts from a SparseArray of items: letter header rows (type 0) and
 * product rows (type 1). Each item's getListItemType picks the layout, and the ListView recycles
 * views per type. Each type keeps its own holder class in the view tag. Product rows show name,
 * prices and a joined mode/colour line. They also show a Picasso-loaded cover, a pin icon and a
 * selected state.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.MenDianMarketTempleteSourceActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSource;
import com.squareup.picasso.Picasso;

public class MenDianMarketTempleteSourceAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * Rows are read by index with valueAt, so they follow the SparseArray's ascending key order,
	 * not the order items were put in.
	 */
	private SparseArray<MarketTempleteSource> mData;
	private Picasso mPicasso;
	
	public MenDianMarketTempleteSourceAdapter(Context context, SparseArray<MarketTempleteSource> data, Picasso picasso){
		mInflater=LayoutInflater.from(context);
		mData=data;
		mPicasso=picasso;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw
	 * with the new data.
	 */
	public void setData(SparseArray<MarketTempleteSource> data){
		mData=data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	// 这个方法返回两个值0，1 代表有两个ItemLayout样式。
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// A position past the end falls back to BaseAdapter's default type 0.
			if (position < mData.size()) {
				return mData.valueAt(position).getListItemType();
			}
			return super.getItemViewType(position);
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderOne viewHolderOne = null;
		ViewHolderTwo viewHolderTwo = null;
		// The ListView only hands back a convertView that was inflated for the same type. That is
		// why the holder cast in each branch matches the tag it finds.
		int type = getItemViewType(position);
		if(type==0){
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.mendian_market_templete_source_item1, null);
				viewHolderOne= new ViewHolderOne();
				viewHolderOne.mTextView = (TextView)convertView.findViewById(R.id.id_layout_market_templete_source_item1_let);
				convertView.setTag(viewHolderOne);
			}else{
				viewHolderOne = (ViewHolderOne) convertView.getTag();
			}
			// Header rows show only the item's key text.
			viewHolderOne.mTextView.setText(mData.valueAt(position).getKey());
		}else if(type==1){
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.mendian_market_templete_source_item2, null);
				viewHolderTwo= new ViewHolderTwo();
				viewHolderTwo.mTextView_title=(TextView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_title);
				viewHolderTwo.mImageView_ding=(ImageView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_ding);
				viewHolderTwo.mImageView_img=(ImageView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_img);
				viewHolderTwo.mImageView_select=(ImageView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_selected);
				viewHolderTwo.mTextView_market_price=(TextView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_market_price);
				viewHolderTwo.mTextView_price=(TextView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_price);
				viewHolderTwo.mTextView_item=(TextView)convertView.findViewById(R.id.id_layout_market_templete_source_item2_cl);
				convertView.setTag(viewHolderTwo);
			}else{
				viewHolderTwo = (ViewHolderTwo) convertView.getTag();
			}
			MarketTempleteSource data = mData.valueAt(position);
			viewHolderTwo.mTextView_title.setText(data.getShow_model_name());
			viewHolderTwo.mTextView_price.setText(data.getPrice());
			viewHolderTwo.mTextView_market_price.setText(data.getShow_guide_price());
			// Blank or whitespace-only parts are skipped. Example: mode "AT", colour "White",
			// inside colour "Black" gives "AT | White / Black". Inside colour alone gives "Black".
			String str = "";
			if(!TextUtils.isEmpty(data.getMode_name()) && !TextUtils.isEmpty(data.getMode_name().trim())){
				str = data.getMode_name();
			}
			if(!TextUtils.isEmpty(data.getColor()) && !TextUtils.isEmpty(data.getColor().trim())){
				if(!TextUtils.isEmpty(str)){
					str += " | ";
				}
				str += data.getColor();
			}
			if(!TextUtils.isEmpty(data.getInsidecolor()) && !TextUtils.isEmpty(data.getInsidecolor().trim())){
				str += (TextUtils.isEmpty(str) ? "" : " / ") + data.getInsidecolor();
			}
			viewHolderTwo.mTextView_item.setText(str);
			// The target size comes from the ImageView's layout params, so the layout has to give
			// the image a fixed width and height. Every request is grouped under the activity's
			// mTag, which Picasso can use to pause, resume or cancel them as one set.
			mPicasso.load(data.getCover()).resize(viewHolderTwo.mImageView_img.getLayoutParams().width,
					viewHolderTwo.mImageView_img.getLayoutParams().height).centerCrop()
					.tag(MenDianMarketTempleteSourceActivity.mTag).into(viewHolderTwo.mImageView_img);
			
			// The pin icon shows only when the field is exactly the string "1". Null or any other
			// value hides it with GONE, so no space is kept for it. Both branches are needed
			// because a recycled row keeps the last visibility.
			if("1".equals(data.getPriceZhiding())){
				viewHolderTwo.mImageView_ding.setVisibility(View.VISIBLE);
			}else{
				viewHolderTwo.mImageView_ding.setVisibility(View.GONE);
			}
			
			// Both branches set the state because a recycled row keeps the selection of the item
			// it showed before.
			if(1 == data.getIsSelected()){
                 viewHolderTwo.mImageView_select.setSelected(true);
             }else{
      viewHolderTwo.mImageView_select.setSelected(false);
             }
		}
		return convertView;
	}

	static class ViewHolderOne {
		TextView mTextView;
	}
	
	/**
	 * Holds a product row's views; it is created once per inflated type-1 row.
	 */
	static class ViewHolderTwo {
		TextView mTextView_title;
		ImageView mImageView_ding;
		ImageView mImageView_img;
		ImageView mImageView_select;

		TextView mTextView_market_price;
		TextView mTextView_price;
		TextView mTextView_item;
	}

}
