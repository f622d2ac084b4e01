/*
 * Shows each compared config item as a row of its name and the two models' values side by side.
 * Every getView call inflates a new view and ignores convertView. No row is enabled, so the list
 * only displays.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of one config group when two models are compared: the item's name, the first model's
 * value ("val") and the second's ("val2").
 */
@SuppressLint("InflateParams")
public class V40DiscoveryConfigMidInfoCompareItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public V40DiscoveryConfigMidInfoCompareItemsAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		// Every row is display-only; none of them reacts to list clicks.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		// Inflated on every call, so no text from another row can remain on this one.
		View view = mInflater.inflate(R.layout.v40_discovery_config_mid_info_compare_items, null);
		((TextView) view.findViewById(R.id.itemName)).setText(itemMap.get("name"));
		TextView value = (TextView) view.findViewById(R.id.itemValue);
		TextView value2 = (TextView) view.findViewById(R.id.itemValue2);
		value.setText(itemMap.get("val"));
		// Each side is set independently; a missing "val2" leaves the second column empty while
		// the first still shows.
		value2.setText(itemMap.get("val2"));
		return view;
	}
}
