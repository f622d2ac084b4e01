/*
 * Shows pick-list rows from maps, where a map whose "id" is "sep" becomes a bare separator. Every
 * other row is inflated fresh and shows "name", and its arrow appears only when "show" is "1". The
 * same "show" test decides isEnabled, so a row's arrow and its clickability always go together.
 * The last row swaps its dividers.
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
 * Plain pick list: one row a map ("id", "name", "show"); "show" = "1" rows are clickable and carry
 * the next arrow; each row view carries its map as tag (the screens' clickListItem reads it).
 */
@SuppressLint("InflateParams")
public class SimpleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public SimpleListAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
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
		// A missing "show" or any value other than "1" disables the row, and that includes
		// separator rows unless their map sets "show" to "1".
		return "1".equals(dataList.get(position).get("show"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		// Separator rows get no tag, no text and no divider handling; they are only spacing.
		if ("sep".equals(itemMap.get("id"))) {
			return mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}
		convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
		convertView.setTag(itemMap);
		TextView contentText = (TextView) convertView.findViewById(R.id.itemContent);
		contentText.setText(itemMap.get("name"));
		ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
		nextStep.setVisibility("1".equals(itemMap.get("show")) ? View.VISIBLE : View.GONE);
		// The last position only; if that last entry is a separator, it returns above and no
		// divider swap happens.
		if (position == dataList.size() - 1) {
			convertView.findViewById(R.id.line1).setVisibility(View.GONE);
			convertView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
