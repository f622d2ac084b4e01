/*
 * Renders maps as list rows according to the "c" key: "sep" gives a disabled spacer, "footer" a
 * disabled footer, and any other value a text row showing "t". A value of "2" shows the nextStep
 * arrow and hides selector_view, while "1" and "2" both swap line1 for line2. Every row view,
 * spacers and footers included, is tagged with its own map, so click handlers can read the row
 * data back from the view.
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

public class SimpleListWithCustomAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;
	
	public SimpleListWithCustomAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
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
		// A fresh view is inflated on every call and convertView is not reused, so no visibility
		// state carries over between rows.
		View view = null;
		if (dataList.get(position).get("c").equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		} else if (dataList.get(position).get("c").equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			view = mInflater.inflate(R.layout.base_list_items_simple, null);
			TextView contentText = (TextView)view.findViewById(R.id.itemContent);
			contentText.setText(dataList.get(position).get("t"));
			View select_view = view.findViewById(R.id.selector_view);
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			if("2".equals(dataList.get(position).get("c"))){
			    nextStep.setVisibility(View.VISIBLE);
                select_view.setVisibility(View.GONE);
			}else {
				nextStep.setVisibility(View.GONE);
			}
			if (
					dataList.get(position).get("c").equals("2")
							||
					dataList.get(position).get("c").equals("1")
			) {
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				if (position == dataList.size()-1) {
					line2.setVisibility(View.VISIBLE);
				} else {
					line2.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The tag is set after the branches so it applies to every row kind.
		view.setTag(dataList.get(position));
		
		return view;
	}
}
