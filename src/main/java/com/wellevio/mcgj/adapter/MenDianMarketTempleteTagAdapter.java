/*
 * Feeds a list of tag choices followed by one footer row. Type-0 rows show a tag's name and a
 * check mark when it is selected, and every row except the first shows a divider; their views are
 * bound through a cached ViewHolder. The type-1 footer uses its own layout and nothing is bound to
 * it. Both the constructor and setData append the footer item to the passed list itself, so the
 * caller's list grows by one on each call and the footer is the last item.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteTag;

import java.util.ArrayList;

public class MenDianMarketTempleteTagAdapter extends BaseAdapter{

	LayoutInflater mInflater;
	ArrayList<MarketTempleteTag> mData;

	public MenDianMarketTempleteTagAdapter(Context pContext,ArrayList<MarketTempleteTag> pData) {
		mInflater = LayoutInflater.from(pContext);
		mData = pData;

		MarketTempleteTag t = new MarketTempleteTag();
		t.setListItemType(1);
		// The footer is added to pData itself, not to a copy, so building two adapters on the same
		// list leaves two footers in it.
		mData.add(t);
	}

	public void setData(ArrayList<MarketTempleteTag> pData){
		mData = pData;
		MarketTempleteTag t = new MarketTempleteTag();
		t.setListItemType(1);
		mData.add(t);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// ListView needs every type to be below getViewTypeCount, so listItemType must be 0 or 1.
		// A position past the end falls back to the default type.
		return mData != null && position < mData.size() ? mData.get(position).getListItemType() : super.getItemViewType(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Footer views get no ViewHolder. Because the two types are recycled separately, a
		// recycled footer view never reaches the else branch, which calls getTag.
		if(getItemViewType(position) == 1){
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.mendian_market_templete_tag_item_two, null);
			}
		}
		else{
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.mendian_market_templete_tag_item, null);
				holder = new ViewHolder();
				holder.mTextView = (TextView)convertView.findViewById(R.id.id_layout_market_templete_tag_item_title);
				holder.mImageView = (ImageView)convertView.findViewById(R.id.id_layout_market_templete_tag_item_true);
				holder.line = convertView.findViewById(R.id.id_layout_market_templete_tag_line);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// INVISIBLE keeps the divider's space, so the first row stays the same height as the
			// others while showing no divider.
			if(position == 0) {
				holder.line.setVisibility(View.INVISIBLE);	
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			
			MarketTempleteTag mt = mData.get(position);
			holder.mTextView.setText(mt.getName());
			if(mt.isSelected()) {
				holder.mImageView.setVisibility(View.VISIBLE);
			} else {
				holder.mImageView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	static class ViewHolder{
		TextView mTextView;
		ImageView mImageView;
		View line;
	}
	
}
