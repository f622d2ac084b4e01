/*
 * Shows each company map as a one-line row with the company name and no arrow. Every getView call
 * inflates a new view and ignores convertView, so nothing carries over from one row to the next.
 * The last row swaps its dividers so the list ends with the closing line.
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
 * The companies found for the typed store name: each row the company's name ("title"); each row
 * carries its map ("tag" "list", "id", "title") as tag, which the screen's click reads.
 */
@SuppressLint("InflateParams")
public class MenDianManagerAddAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public MenDianManagerAddAdapter(Context context, List<Map<String, String>> dataList) {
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
		// A new view is built on every call, so the tag and the divider settings always start from
		// the layout's defaults.
		View view = mInflater.inflate(R.layout.base_list_items_simple, null);
		view.setTag(itemMap);
		((TextView) view.findViewById(R.id.itemContent)).setText(itemMap.get("title"));
		// The arrow is hidden on every row, so these rows never look like links to a further
		// level.
		view.findViewById(R.id.nextStep).setVisibility(View.GONE);
		// Only the last row qualifies; with three companies, position 2 hides line1 and shows
		// line2.
		if (position == dataList.size() - 1) {
			view.findViewById(R.id.line1).setVisibility(View.GONE);
			view.findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		return view;
	}
}
