/*
 * Renders a flat list from maps where key "c" picks the row kind and key "t" holds the text. "sep"
 * gives a spacer, "footer" a bottom footer, and any other value a plain text row with its arrow
 * hidden. Spacer and footer rows are disabled. Every map needs a non-null "c" value, or rendering
 * throws NullPointerException.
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

import java.util.List;
import java.util.Map;

public class SimpleListWithCustom2Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	public SimpleListWithCustom2Adapter(Context context, List<Map<String, String>> data) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = data;
	}
	public int getCount() {
		return dataList.size();
	}
	public Object getItem(int position) {
		return "";
	}
	public long getItemId(int position) {
		return position;
	}
	public boolean isEnabled(int position) {
		return !dataList.get(position).get("c").equals("sep") && !dataList.get(position).get("c").equals("footer");
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A fresh view is inflated on every call and convertView is not reused, so no visibility
		// state carries over between rows.
		if (dataList.get(position).get("c").equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		} else if (dataList.get(position).get("c").equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			view = mInflater.inflate(R.layout.base_list_items_simple, null);
			if (dataList.get(position).get("c").equals("1")) {
				// Rows whose "c" is "1" are tagged with "1"; all other text rows are tagged with
				// their text.
				view.setTag(dataList.get(position).get("c"));
			} else {
				view.setTag(dataList.get(position).get("t"));
				
			}
			
			TextView contentText = (TextView)view.findViewById(R.id.itemContent);
			contentText.setText(dataList.get(position).get("t"));
			
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.GONE);
			
			// For a "c" of "1" or "2", or for the row four from the end, line1 is hidden and line2
			// shown; with ten rows the position match is row 6.
			if (
					dataList.get(position).get("c").equals("2") 
					|| 
					dataList.get(position).get("c").equals("1") 
					||
					position == (dataList.size()-4)
			) {
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
