/*
 * Shows each model map as a row with its name and a price that is hidden when empty. Every getView
 * call inflates a new view, and that view carries the map as its tag. The last row swaps its
 * dividers so the year group ends with the closing line.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * The models of one year group of the config model list: the model name and its price; each row
 * carries its map ("id", "name", "price") as tag for the screen's clickListItem.
 */
@SuppressLint("InflateParams")
public class V40DiscoveryConfigMidItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public V40DiscoveryConfigMidItemsAdapter(Context context, List<Map<String, String>> dataList) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		View view = mInflater.inflate(R.layout.mendian_publish_car_pick_mid_items, null);
		// The tag is the row's own map; the screen's click handler reads it back as the picked
		// model.
		view.setTag(itemMap);
		((TextView) view.findViewById(R.id.itemContent)).setText(itemMap.get("name"));
		TextView price = (TextView) view.findViewById(R.id.itemPrice);
		String priceText = itemMap.get("price");
		price.setText(priceText);
		// A null or empty price collapses the price view, so a model without a price shows only
		// its name.
		price.setVisibility(TextUtils.isEmpty(priceText) ? View.GONE : View.VISIBLE);
		// With five models, position 4 hides line1 and shows line2, and no other row changes its
		// dividers.
		if (position == dataList.size() - 1) {
			view.findViewById(R.id.line1).setVisibility(View.GONE);
			view.findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		return view;
	}
}
