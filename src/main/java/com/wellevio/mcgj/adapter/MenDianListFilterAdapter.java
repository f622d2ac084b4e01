/*
 * Renders filter options from maps as rows that show the "name" text. The "isSelected" value
 * styles each row: "yes" makes the text red and shows the selected icon, and "no" makes the text
 * gray and hides the icon. Each row is inflated fresh and tagged with its map.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianListFilterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	private List<Map<String,String>> listData;
	//构造函数
	public MenDianListFilterAdapter(Context context,List<Map<String,String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.listData =list;
	 }
	
	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public boolean isEnabled(int position) {
			return true;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Map<String,String> itemInfo = listData.get(position);
		
		// The recycled convertView is replaced on every call, so styling from a previous row never
		// carries over.
		convertView = mInflater.inflate(R.layout.common_item_with_selected_icon_52, null);

		TextView	itemTitle =  (TextView) convertView.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.get("name"));
		
		ImageView	itemSelected =  (ImageView) convertView.findViewById(R.id.itemSelected);
		// TextUtils.equals accepts null. A missing "isSelected", or any value other than "yes" or
		// "no", matches neither branch and leaves the layout's default color and icon visibility.
		if (TextUtils.equals(itemInfo.get("isSelected"),"yes")) {
			itemTitle.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.base_font_red));
			itemSelected.setVisibility(View.VISIBLE);
			itemSelected.setImageResource(R.drawable.d_market_type_selected);
		} else if (TextUtils.equals(itemInfo.get("isSelected"),"no")) {
			itemTitle.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.base_font_gray));
			itemSelected.setVisibility(View.GONE);
		}
		
		convertView.setTag(itemInfo);
		return convertView;
	}
}
