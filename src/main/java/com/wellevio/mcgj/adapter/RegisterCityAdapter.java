/*
 * Shows each city map as a row with its name and an arrow that appears only when "show" is "1".
 * Every getView call inflates a new view and ignores convertView. The last row swaps its dividers
 * so the group ends with the closing line.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

/**
 * The cities of one letter group of the register province list: the name, and the arrow where
 * "show" is "1"; each row carries its map as tag (RegisterProvinceAdapter's click reads it).
 */
@SuppressLint("InflateParams")
public class RegisterCityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public RegisterCityAdapter(Context context, List<Map<String, String>> dataList) {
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
		Map<String, String> data = dataList.get(position);
		// Inflated fresh on each call, so the arrow and divider settings never carry over from
		// another city's row.
		View itemView = mInflater.inflate(R.layout.base_list_items_simple, null);
		itemView.setTag(data);
		TextView title = (TextView) itemView.findViewById(R.id.itemContent);
		title.setText(data.get("name"));
		ImageView nextStep = (ImageView) itemView.findViewById(R.id.nextStep);
		// Any value other than "1", including a missing "show", hides the arrow.
		nextStep.setVisibility("1".equals(data.get("show")) ? View.VISIBLE : View.GONE);
		// With four cities, only position 3 hides line1 and shows line2; an empty list never calls
		// getView.
		if (position == dataList.size() - 1) {
			itemView.findViewById(R.id.line1).setVisibility(View.GONE);
			itemView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		return itemView;
	}
}
