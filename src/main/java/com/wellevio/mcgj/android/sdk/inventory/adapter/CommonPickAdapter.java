/*
 * Adapts a list of string maps for a single-choice pick list. Each map's "tag" picks the row type:
 * "sep" gives a spacer row, which isEnabled makes unclickable. Any other tag gives a row showing
 * "name", which is highlighted when it equals the value passed to setCurrentItem.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;

import java.util.List;
import java.util.Map;

public class CommonPickAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;
	/**
	 * Compared by value with each row's "name", so every row with a matching name is highlighted;
	 * null matches only rows whose name is also null.
	 */
	private String currentItem;


	public CommonPickAdapter(Context context, List<Map<String, String>> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every map needs a non-null "tag"; a missing key throws NullPointerException here and in
		// getView.
		if (!dataList.get(position).get("tag").equals("sep"))
			return true;
		else
			return false;
	}

   	public void setCurrentItem(String currentItem){
		this.currentItem=currentItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> map = dataList.get(position);

		View itemView = null;
		if (map.get("tag").equals("sep")) {
			//ITEM分隔符
			itemView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		} else {
			itemView = mInflater.inflate(R.layout.base_list_items_selected, null);

			TextView name = (TextView) itemView.findViewById(R.id.itemTitle);
			name.setText(map.get("name"));
			// TextUtils.equals accepts nulls, so with no current item set, every named row simply
			// gets the base font colour.
			if(TextUtils.equals(currentItem,map.get("name"))){
				name.setTextColor(itemView.getResources().getColorStateList(R.color.ui_primary_color_0055FF));
			}else{
				name.setTextColor(itemView.getResources().getColorStateList(R.color.base_font_gray));
			}

		}
		itemView.setTag(map);
		return itemView;
	}

}
