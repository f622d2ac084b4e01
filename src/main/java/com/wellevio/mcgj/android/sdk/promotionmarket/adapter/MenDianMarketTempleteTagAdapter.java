/*
 * Shows a list of tags with a tick on the selected ones, plus one extra row of a second layout at
 * the end. The constructor and setData both append that extra item, with list type 1, to the list
 * they receive. Because of this, getCount is always one more than the real tags. Tag rows hide
 * their top divider on the first position only.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteTag;

import java.util.ArrayList;

public class MenDianMarketTempleteTagAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	ArrayList<MarketTempleteTag> mData;

	public MenDianMarketTempleteTagAdapter(Context context,ArrayList<MarketTempleteTag> data){
		mInflater=LayoutInflater.from(context);
		mData = data;
		// Appends to the caller's own list. With three tags, positions 0 to 2 are tag rows and
		// position 3 is this extra type-1 row.
		MarketTempleteTag model = new MarketTempleteTag();
		model.setListItemType(1);
		mData.add(model);
	}
	
	// 更新数据
	public void setData(ArrayList<MarketTempleteTag> data){
		// Appends the same extra item to the new list. A list that already ends with one gets a
		// second.
		mData = data;
		MarketTempleteTag model = new MarketTempleteTag();
		model.setListItemType(1);
		mData.add(model);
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
	
	// 这个方法返回两个值0，1 代表有两个ItemLayout样式。
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Falls back to BaseAdapter's type 0 when the list is null or the position is out of
		// range.
		if (mData != null && position < mData.size()) { 
			return mData.get(position).getListItemType();		
		}	
	    return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		int type = getItemViewType(position);	
		
		// The type-1 row binds no data, so it needs no holder and a recycled view is used as it
		// is.
		if(type==1){
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.mendian_market_templete_tag_item_two, null);
			}
		}else{
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.mendian_market_templete_tag_item, null);
				viewHolder= new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.mTextView = (TextView)convertView.findViewById(R.id.id_layout_market_templete_tag_item_title);
				viewHolder.mImageView = (ImageView)convertView.findViewById(R.id.id_layout_market_templete_tag_item_true);
				viewHolder.line = convertView.findViewById(R.id.id_layout_market_templete_tag_line);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The divider is hidden only on the first row. INVISIBLE keeps its space, so every row
			// stays the same height.
			if(position==0){
				viewHolder.line.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.line.setVisibility(View.VISIBLE);
			}
		
			MarketTempleteTag data = mData.get(position);
			viewHolder.mTextView.setText(data.getName());
			// Both branches are set because a recycled row keeps the tick of the item it showed
			// before.
			if(data.isSelected()){
				viewHolder.mImageView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mImageView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mTextView;
		ImageView mImageView;
		View line;//分割线
	}
}
